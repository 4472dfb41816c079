// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small BLE
 * client on android.bluetooth. Search (BLE scan and classic discovery), one GATT link per MAC
 * (connect, discover, read, write, notify/indicate and their undo), connect-status and Bluetooth
 * on/off listeners. Request codes: 0 success, -1 failure; link status 16 connected,
 * 32 disconnected; getConnectStatus gives BluetoothProfile.STATE_*. Call it on the main thread;
 * every response and listener is called there too.
 */
public class BluetoothClient {
    static final int REQUEST_SUCCESS = 0;
    static final int REQUEST_FAILED = -1;
    static final int STATUS_CONNECTED = 16;
    static final int STATUS_DISCONNECTED = 32;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BleLink> mLinks = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();
    private final List<BluetoothStateListener> mStateListeners = new ArrayList<>();
    private BleSearch mSearch;

    // 蓝牙开关广播
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                for (BluetoothStateListener listener : new ArrayList<>(mStateListeners)) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }
    };

    public BluetoothClient(Context context) {
        mContext = context.getApplicationContext();
        mContext.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /*************** 搜索 ***************/

    /**
     * Starts the request's tasks; a search still running is canceled first.
     */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        mSearch = new BleSearch(mContext, mHandler, request, response, new Runnable() {
            @Override
            public void run() {
                mSearch = null;
            }
        });
        mSearch.start();
    }

    public void stopSearch() {
        if (mSearch != null) {
            mSearch.cancel();
        }
    }

    /*************** 连接 ***************/

    private BleLink link(String mac) {
        BleLink link = mLinks.get(mac);
        if (link == null) {
            link = new BleLink(this, mContext, mHandler, mac);
            mLinks.put(mac, link);
        }
        return link;
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        link(mac).connect(options, response);
    }

    public void disconnect(String mac) {
        BleLink link = mLinks.get(mac);
        if (link != null) {
            link.disconnect();
        }
    }

    /**
     * BluetoothProfile.STATE_DISCONNECTED, STATE_CONNECTING or STATE_CONNECTED of this client's
     * GATT link to the MAC.
     */
    public int getConnectStatus(String mac) {
        // A MAC this client has never connected gives STATE_DISCONNECTED, and only this client's
        // own link is seen. The library asks the system BluetoothManager for the device's GATT
        // connection state instead, so there a link opened elsewhere shows too.
        BleLink link = mLinks.get(mac);
        return link == null ? BluetoothProfile.STATE_DISCONNECTED : link.getState();
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mStatusListeners.put(mac, listeners);
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    void dispatchConnectStatus(String mac, int status) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        mStateListeners.remove(listener);
    }

    /*************** 读写 ***************/

    public void read(String mac, final UUID service, final UUID character, final BleReadResponse response) {
        final BleLink link = link(mac);
        link.enqueue(new BleLink.Request() {
            @Override
            boolean start() {
                BluetoothGattCharacteristic gattCharacter = link.find(service, character);
                return gattCharacter != null && link.read(gattCharacter);
            }

            @Override
            void answer(int code, byte[] value) {
                response.onResponse(code, value);
            }
        });
    }

    public void readDescriptor(String mac, final UUID service, final UUID character, final UUID descriptor, final BleReadResponse response) {
        final BleLink link = link(mac);
        link.enqueue(new BleLink.Request() {
            @Override
            boolean start() {
                BluetoothGattCharacteristic gattCharacter = link.find(service, character);
                BluetoothGattDescriptor gattDescriptor = gattCharacter == null ? null : gattCharacter.getDescriptor(descriptor);
                return gattDescriptor != null && link.read(gattDescriptor);
            }

            @Override
            void answer(int code, byte[] value) {
                response.onResponse(code, value);
            }
        });
    }

    /**
     * A write with response (WRITE_TYPE_DEFAULT).
     */
    public void write(String mac, final UUID service, final UUID character, final byte[] value, final BleWriteResponse response) {
        final BleLink link = link(mac);
        link.enqueue(new BleLink.Request() {
            @Override
            boolean start() {
                BluetoothGattCharacteristic gattCharacter = link.find(service, character);
                return gattCharacter != null && link.write(gattCharacter, value);
            }

            @Override
            void answer(int code, byte[] data) {
                response.onResponse(code);
            }
        });
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        subscribe(mac, service, character, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, response);
    }

    public void indicate(String mac, UUID service, UUID character, BleNotifyResponse response) {
        subscribe(mac, service, character, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, response);
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        unsubscribe(mac, service, character, response);
    }

    public void unindicate(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        unsubscribe(mac, service, character, response);
    }

    /**
     * One value callback per characteristic: a later notify/indicate on it replaces the earlier
     * one. It is set when the request runs, so requests keep the order they were made in.
     */
    private void subscribe(String mac, final UUID service, final UUID character, final byte[] cccValue, final BleNotifyResponse response) {
        final BleLink link = link(mac);
        link.enqueue(new BleLink.Request() {
            @Override
            boolean start() {
                BluetoothGattCharacteristic gattCharacter = link.find(service, character);
                if (gattCharacter == null) {
                    return false;
                }
                link.setNotifyResponse(service, character, response);
                return link.subscribe(gattCharacter, cccValue);
            }

            @Override
            void answer(int code, byte[] value) {
                response.onResponse(code);
            }
        });
    }

    private void unsubscribe(String mac, final UUID service, final UUID character, final BleUnnotifyResponse response) {
        final BleLink link = link(mac);
        link.enqueue(new BleLink.Request() {
            @Override
            boolean start() {
                BluetoothGattCharacteristic gattCharacter = link.find(service, character);
                if (gattCharacter == null) {
                    return false;
                }
                link.setNotifyResponse(service, character, null);
                return link.subscribe(gattCharacter, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }

            @Override
            void answer(int code, byte[] value) {
                response.onResponse(code);
            }
        });
    }
}

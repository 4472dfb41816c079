/*
 * Keeps a BLE control link to an audio device alongside that device's classic Bluetooth
 * connection, and reports the combined state to the rest of the app. The service scans for devices
 * named AppConfigure.BT_THUNDER, computes the BLE address from the classic device's address,
 * connects, takes the characteristics of the FFF0 service into BTInfoManager, and subscribes to
 * notifications and indications on each one. Incoming packets are routed by characteristic UUID
 * and leading bytes into BTInfoManager setters and EventBus messages, while UICmdMsg events are
 * written back to the device. The callbacks share bleIsConnect, mClassicBluetoothState,
 * mCurrentDevice, isRetry and connAction, and BTInfoManager's connect flag is set true only when
 * both links are up.
 */
package com.telnelor.bt.mvp.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.base.BaseService;
import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.eventmsg.BTStateMsg;
import com.telnelor.bt.eventmsg.BTStatusMsg;
import com.telnelor.bt.eventmsg.ConnInfoMsg;
import com.telnelor.bt.eventmsg.CutTwMsg;
import com.telnelor.bt.eventmsg.EnergyMsg;
import com.telnelor.bt.eventmsg.EqInfoMsg;
import com.telnelor.bt.eventmsg.FmInfoMsg;
import com.telnelor.bt.eventmsg.MicrophoneMsg;
import com.telnelor.bt.eventmsg.PlayModeMsg;
import com.telnelor.bt.eventmsg.TwStatusMsg;
import com.telnelor.bt.eventmsg.UICmdMsg;
import com.telnelor.bt.eventmsg.VolumeMsg;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.manager.BltManager;
import com.telnelor.bt.mvp.receive.BluetoothStatusLinsten;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.SPUtils;
import com.telnelor.bt.util.Util;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTService extends BaseService implements BluetoothStatusLinsten.BTStatusCallback {

    /**
     * Last non-LE scan result whose upper-cased name matches BT_THUNDER. It is reset at each
     * search start, and only whether it is null is read, when a search stops.
     */
    private BluetoothDevice mScanDevice;
    /**
     * Set by connectMac, getBackDevice and the reconnect path before connect is called, and
     * cleared on a failed connect or when the adapter turns off; most GATT helpers return early
     * while it is null.
     */
    private BluetoothDevice mCurrentDevice; //当前执行连接 蓝牙BLE设备（根据经典蓝牙配对的mac，相近的BLE mac地址）
    private BluetoothDevice mClassDevice;  //经典蓝牙配对
    /**
     * Moves to CONNECTED in onBTConnect, to CONNECTING in onPairResult or when a connected classic
     * link drops, and to DISCONNECTED on a null pair result.
     */
    private int mClassicBluetoothState = BluetoothProfile.STATE_DISCONNECTED; //经典蓝牙配对状态
    /**
     * True only after initInfo has found at least one characteristic; cleared on connect failure,
     * BLE disconnect and adapter off.
     */
    private boolean bleIsConnect = false; //查找到相关的BLE设备
    /**
     * Guards the single automatic reconnect in mConnectStatusListener; every connect response
     * resets it.
     */
    private boolean isRetry = false;
    /**
     * Loaded once in onCreate from SPUtils; getConnectState polls this address.
     */
    private String mac;

    /**
     * Scan callbacks. Because onSearchStopped starts a new search, scanning repeats until both the
     * BLE and classic links are up.
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            LogUtil.d("[onSearchStarted]");
            // Clears the previous result so the state posted at the end of this search reflects
            // only this search.
            mScanDevice = null;
            BltManager.getInstance().setSearching(true);
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            XLog.v("[onDeviceFounded] name:" + result.getName() + " type:" + result.type + " ,bleIsConnect:" + bleIsConnect + " ,mClassicBluetoothState:" + mClassicBluetoothState);
            // Results with no name, or with a name that reads "null" in any case, are ignored.
            if (result == null || TextUtils.isEmpty(result.getName()) || result.getName().toUpperCase().equals("NULL")) {
                return;
            }

            // The name is upper-cased before the comparison, so the match ignores the case of the
            // advertised name.
            if (result.getName().toUpperCase().equals(AppConfigure.BT_THUNDER)) {
                XLog.v("[onDeviceFounded] name:" + result.getName() + " type:" + result.type + " ,bleIsConnect:" + bleIsConnect + " ,mClassicBluetoothState:" + mClassicBluetoothState);
                // LE-only results are skipped; only other types are kept as the scan match.
                if (result.type != BluetoothDevice.DEVICE_TYPE_LE) {
                    mScanDevice = result.device;
                    LogUtil.v("[onDeviceFounded] Discovering");
                    EventBus.getDefault().post(new BTStateMsg(1));
                }
            }

        }


        @Override
        public void onSearchStopped() {
            LogUtil.d("[onSearchStopped]");
            BltManager.getInstance().setSearching(false);
            if (bleIsConnect && mClassicBluetoothState == BluetoothProfile.STATE_CONNECTED) {
                // 当前已经连接上蓝牙; 并且已经配对上经典蓝牙
                // 不执行任何操作
                return;
            }
            // Posts 1 if a matching non-LE device was seen during this search, otherwise 0, then
            // starts the next search.
            EventBus.getDefault().post(new BTStateMsg(mScanDevice != null ? 1 : 0));
            bluetoothScan(true);
        }

        @Override
        public void onSearchCanceled() {
            LogUtil.d("[onSearchCanceled]");
            // Unlike a stop, a cancel does not start a new search.
            BltManager.getInstance().setSearching(false);
        }
    };


    private BluetoothStatusLinsten bluetoothStatusLinsten;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(getClass().getSimpleName() + "[onCreate]");
        XLog.d(getClass().getSimpleName() + "[onCreate]");

        // Registers three listeners: EventBus subscribers, the adapter on/off listener and the
        // classic status receiver; onDestroy removes each of them.
        EventBus.getDefault().register(this);
        BltManager.getInstance().getClient().registerBluetoothStateListener(bluetoothStateListener);
        bluetoothStatusLinsten = new BluetoothStatusLinsten(this, this);
        bluetoothStatusLinsten.registerBTStatusReceiver();
        mac = SPUtils.getMac(this);
        // When the adapter is off, bluetoothStateListener starts the search once it turns on.
        if (BltManager.getInstance().isOpen()) {
            bluetoothScan(true);
        }
    }

    @Override
    public void onDestroy() {
        XLog.d(getClass().getSimpleName() + "[onDestroy]");
        EventBus.getDefault().unregister(this);
        if (bluetoothStatusLinsten != null) {
            bluetoothStatusLinsten.unRegisterBTStatusReceiver();
        }
        BltManager.getInstance().stopScan();
        BltManager.getInstance().getClient().unregisterBluetoothStateListener(bluetoothStateListener);
        // Also drops the per-address connect status listeners that initInfo added.
        BltManager.getInstance().clearConnectStateListener();
        super.onDestroy();
    }

    /**
     * Passing false does nothing. Any running scan is stopped and the searching flag is cleared
     * first, so each call replaces the current search with a fresh one.
     */
    private void bluetoothScan(boolean enable) {
        if (enable) {
            BltManager.getInstance().stopScan();
            BltManager.getInstance().setSearching(false);
            BltManager.getInstance().searchDevice(mSearchResponse);
        }
    }

    /**
     * Writes bytes to one characteristic of the stored service on the current device. The write
     * result is only logged, with no retry.
     */
    private void sendData(UUID charUUID, byte[] data) {
        XLog.i("[sendData] charUUID  :" + (charUUID == null ? "" : charUUID.toString()) + " ,data:" + Util.toHex(data));

        // Empty data, no device or no discovered service means nothing is written and nothing is
        // reported.
        if (data == null || data.length == 0 || mCurrentDevice == null || BTInfoManager.getInstance().getServiceUuid() == null || BTInfoManager.getInstance().getCharacterUUIDMap() == null) {
            return;
        }
        // initInfo keys the map by UUID.toString(), which is lower-case, so the lookup uses the
        // same form; characteristics not found on the device are skipped.
        if (BTInfoManager.getInstance().getCharacterUUIDMap().get(charUUID.toString()) == null) {
            return;
        }
        LogUtil.i("[sendData] mac:" + mCurrentDevice.getAddress() + "hex :" + Util.toHex(data));
        XLog.i("[sendData] mac:" + mCurrentDevice.getAddress() + "hex :" + Util.toHex(data));
        BltManager.getInstance().getClient().write(mCurrentDevice.getAddress(), BTInfoManager.getInstance().getServiceUuid(), charUUID, data, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                XLog.i("[sendData] [onResponse] result code:" + code);
            }
        });
    }

    /**
     * Adapter on starts a search straight away; adapter off only drops the local BLE state.
     */
    private BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            LogUtil.i("[onBluetoothStateChanged]");
            if (openOrClosed) {
                BltManager.getInstance().searchDevice(mSearchResponse);
            } else {
                mCurrentDevice = null;
                bleIsConnect = false;
            }
        }
    };

    /**
     * Shared by connectMac, getBackDevice and the reconnect path. connAction and isRetry are reset
     * whatever the outcome, so a later getBackDevice or disconnect can start another attempt.
     */
    private final BleConnectResponse mConnectResponse = new BleConnectResponse() {
        @Override
        public void onResponse(int code, BleGattProfile profile) {
            LogUtil.d("connect result code=" + code);
            XLog.d("[onResponse] code:" + code + " ,bleIsConnect:" + bleIsConnect + " ,mClassicBluetoothState:" + mClassicBluetoothState);
            connAction = 0;
            isRetry = false;
            // 0: request success
            if (code == 0) {
                // A successful GATT connect is not yet treated as usable; initInfo decides that
                // from the discovered services.
                LogUtil.w("connect  result mac:" + mCurrentDevice.getAddress());
                initInfo(profile);
            } else {
                XLog.d("[onResponse] connect fial");
                mCurrentDevice = null;
                bleIsConnect = false;
                BTInfoManager.getInstance().setConnect(false);
                EventBus.getDefault().post(new BTStatusMsg(false));
            }
            // Scanning restarts even after success; onSearchStopped stops repeating only once the
            // classic link is connected too.
            bluetoothScan(true);
        }
    };

    /**
     * Registered per address in initInfo, after a usable connection. The listener is removed on
     * disconnect, so each registration handles a single drop.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String address, int status) {
            LogUtil.i("[onConnectStatusChanged]");
            XLog.d("onConnectStatusChanged mac :" + address + " ,status:" + status);
            LogUtil.w("onConnectStatusChanged mac :" + address + " ,status:" + status);
            // 32: disconnected, 16: connected
            if (status == 32) {
                BltManager.getInstance().removeLinstener(address);
                // The BLE address is derived from the classic device again; with no classic device
                // this is null, and the code falls through to the full disconnect path.
                mCurrentDevice = getClassBleDevice();
                // Example: the first drop with a classic device known sets isRetry, reconnects and
                // returns; if that connect fails, mConnectResponse reports false and restarts the
                // scan instead.
                if (!isRetry && mCurrentDevice != null) {
                    LogUtil.i("[onConnectStatusChanged] Retry connect");
                    isRetry = true;
                    // connAction 1 makes getBackDevice skip while this reconnect is pending.
                    connAction = 1;
                    BltManager.getInstance().connect(mCurrentDevice.getAddress(), mConnectResponse);
                    return;
                }

                isRetry = false;
                bleIsConnect = false;
                BTInfoManager.getInstance().setConnect(false);
                XLog.d("[onConnectStatusChanged]  Constants.STATUS_DISCONNECTED");
                EventBus.getDefault().post(new BTStatusMsg(false));
                bluetoothScan(true);
            } else if (status == 16) {
                // A connected status only restarts the scan; link setup happens in
                // mConnectResponse.
                bluetoothScan(true);
                XLog.d("[onConnectStatusChanged]  Constants.STATUS_CONNECTED");
            }
        }
    };
    /**
     * Read responses reach onReceiveData with null UUIDs, and onReceiveData routes only by
     * characteristic UUID, so such data is logged but not parsed.
     */
    private final BleReadResponse mReceiveDataListener = new BleReadResponse() {
        @Override
        public void onResponse(int code, byte[] data) {
            LogUtil.v("code=" + code + " ,receive data:" + Util.toHex(data));
            XLog.v("[onResponse] code:" + code + " ,receive data:" + Util.toHex(data));
            if (code == 0) {
                onReceiveData(null, null, data);
            }
        }
    };


    /**
     * Builds the characteristic table from a fresh GATT profile and decides whether the link
     * counts as connected.
     */
    private void initInfo(BleGattProfile profile) {
        // Unsubscribes from the characteristics before the map is cleared, because
        // unReceiveListener walks that map to find them.
        unReceiveListener();
        BTInfoManager.getInstance().getCharacterUUIDMap().clear();
        XLog.d("[initInfo] gattProfile: " + profile);
        // A null profile returns with the map empty, posting no status and not restarting the
        // scan.
        if (profile == null) {
            return;
        }

        for (BleGattService service : profile.getServices()) {
            String s_uuid = service.getUUID().toString().toUpperCase();
            XLog.w("s_uuid :" + s_uuid);
            LogUtil.d("service uuid:" + s_uuid);
            // The service UUID is upper-cased before it is compared with UUID_FFF0, and only the
            // first matching service is used.
            if (s_uuid.equals(AppConfigure.UUID_FFF0)) {
                // This is the current service, exit loop and register services
                BTInfoManager.getInstance().setServiceUuid(service.getUUID());
                for (BleGattCharacter characters : service.getCharacters()) {
                    LogUtil.d("character uuid:" + characters.getUuid().toString());
                    // A characteristic UUID listed more than once is stored once.
                    if (BTInfoManager.getInstance().getCharacterUUIDMap().get(characters.getUuid().toString()) == null) {
                        BTInfoManager.getInstance().getCharacterUUIDMap().put(characters.getUuid().toString(), characters.getUuid());
                    }
                }
                break;
            }
        }
        XLog.d("[initInfo] uuid json: " + JsonUtil.toJson(BTInfoManager.getInstance().getCharacterUUIDMap()));

        XLog.i("mClassicBluetoothState"+mClassicBluetoothState);
        // At least one characteristic in the FFF0 service is required; a profile without that
        // service leaves the map empty and takes the failure branch.
        if (BTInfoManager.getInstance().getCharacterUUIDMap().size() != 0) {
            bleIsConnect = true;
            SPUtils.saveMac(this,mCurrentDevice.getAddress());
            BltManager.getInstance().addConnectStateListener(mCurrentDevice.getAddress(),mConnectStatusListener);
            initReceiveListener();
            // With BLE ready but the classic link not yet connected, false is reported here, and
            // onBTConnect reports true later because bleIsConnect is already set.
            if (mClassicBluetoothState == BluetoothProfile.STATE_CONNECTED) {
                BTInfoManager.getInstance().setConnect(true);
                EventBus.getDefault().post(new BTStatusMsg(true));
            } else {
                BTInfoManager.getInstance().setConnect(false);
                EventBus.getDefault().post(new BTStatusMsg(false));
            }
            // Asks the device for its current state; the replies arrive as notifications handled
            // by onReceiveData.
            BTApi.cmdSyncStatus();
            BTApi.cmdSyncTw();

        } else {
            XLog.d("Cut Connect  Fail , disconnect old device connect ");
            bleIsConnect = false;
            mCurrentDevice = null;
            EventBus.getDefault().post(new BTStatusMsg(false));
            BTInfoManager.getInstance().setConnect(false);
            bluetoothScan(true);
        }


    }

    /**
     * Removes any existing subscriptions first, then for each characteristic registers the read
     * listener and requests both notify and indicate, so data from any of them ends in
     * onReceiveData.
     */
    private void initReceiveListener() {
        if (mCurrentDevice == null) {
            return;
        }
        UUID tmpUUID;
        for (int i = 0; i < BTInfoManager.getInstance().getCharacterUUIDMap().size(); i++) {
            tmpUUID = BTInfoManager.getInstance().getCharacterUUIDMap().valueAt(i);
            unnotifyListener(tmpUUID);
            unindicateListener(tmpUUID);
        }

        LogUtil.i("[initReceiveListener] charUUID json:" + JsonUtil.toJson(BTInfoManager.getInstance().getCharacterUUIDMap()));
        for (int i = 0; i < BTInfoManager.getInstance().getCharacterUUIDMap().size(); i++) {
            tmpUUID = BTInfoManager.getInstance().getCharacterUUIDMap().valueAt(i);
            BltManager.getInstance().setReceiveListener(mCurrentDevice.getAddress(), BTInfoManager.getInstance().getServiceUuid(), tmpUUID, mReceiveDataListener);
            setNotifyListener(tmpUUID);
            setIndicateListener(tmpUUID);
        }
    }

    /**
     * Same unsubscribe loop as in initReceiveListener, without subscribing again; it does nothing
     * while no device is set.
     */
    private void unReceiveListener() {
        if (mCurrentDevice == null) {
            return;
        }
        UUID tmpUUID;
        for (int i = 0; i < BTInfoManager.getInstance().getCharacterUUIDMap().size(); i++) {
            tmpUUID = BTInfoManager.getInstance().getCharacterUUIDMap().valueAt(i);
            unnotifyListener(tmpUUID);
            unindicateListener(tmpUUID);
        }
    }

    /**
     * Forwards notifications to onReceiveData; the stored UUID is used only in the onResponse log.
     */
    class MyBleNotifyResponse implements BleNotifyResponse {
        private UUID characterUUID;

        public MyBleNotifyResponse(UUID characterUUID) {
            this.characterUUID = characterUUID;
        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            onReceiveData(service, character, value);
        }

        @Override
        public void onResponse(int code) {
            LogUtil.v("[NotifyListener] code=" + code + " ,uuid:" + characterUUID);
            if (code == 0) {
                if (characterUUID != null && characterUUID.toString().toUpperCase().equals(AppConfigure.UUID_FFF1)) {
                }
            }
        }
    }

    /**
     * 设置通知
     */
    private void setNotifyListener(UUID charUUID) {
        // Returns early when no device or service is known or no characteristics were found.
        if (mCurrentDevice == null || BTInfoManager.getInstance().getServiceUuid() == null || BTInfoManager.getInstance().getCharacterUUIDMap().size() == 0) {
            return;
        }
        UUID service_uuid = BTInfoManager.getInstance().getServiceUuid();
        BltManager.getInstance().getClient().notify(mCurrentDevice.getAddress(), service_uuid, charUUID, new MyBleNotifyResponse(charUUID));
    }

    private void setIndicateListener(UUID charUUID) {
        XLog.d("[setIndicateListener] charUUID json:" + JsonUtil.toJson(charUUID));
        LogUtil.d("[setIndicateListener] charUUID json:" + JsonUtil.toJson(charUUID));
        // Unlike setNotifyListener, this also rejects a null UUID and, below, a UUID that is not
        // in the discovered map.
        if (mCurrentDevice == null || BTInfoManager.getInstance().getServiceUuid() == null || charUUID == null || BTInfoManager.getInstance().getCharacterUUIDMap().size() == 0) {
            return;
        }
        if (BTInfoManager.getInstance().getCharacterUUIDMap().get(charUUID.toString()) == null) {
            return;
        }
        UUID service_uuid = BTInfoManager.getInstance().getServiceUuid();
        BltManager.getInstance().getClient().indicate(mCurrentDevice.getAddress(), service_uuid, charUUID, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                onReceiveData(service, character, value);
            }

            @Override
            public void onResponse(int code) {
                LogUtil.v("[IndicateListener] code=" + code);
            }
        });
    }


    /**
     * 取消通知
     */
    private void unnotifyListener(UUID charUUID) {
        if (mCurrentDevice == null || BTInfoManager.getInstance().getServiceUuid() == null || charUUID == null) {
            return;
        }
        // The unsubscribe result is ignored.
        BltManager.getInstance().getClient().unnotify(mCurrentDevice.getAddress(), BTInfoManager.getInstance().getServiceUuid(), charUUID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
    }

    private void unindicateListener(UUID charUUID) {
        if (mCurrentDevice == null || BTInfoManager.getInstance().getServiceUuid() == null || charUUID == null) {
            return;
        }
        BltManager.getInstance().getClient().unindicate(mCurrentDevice.getAddress(), BTInfoManager.getInstance().getServiceUuid(), charUUID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
    }

    /**
     * Runs on the main thread through EventBus. A command is written only when its characteristic
     * is in the discovered map, so commands sent before discovery, or while the map is empty, are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uiCmd(UICmdMsg message) {
        XLog.v("[uiCmd] receive");
        LogUtil.d("[uiCmd] receive");
        if (message == null) {
            return;
        }

        UUID charUUID = message.getCharUUId();
        byte[] data = message.getCmdDate();
        XLog.i("[uiCmd] charUUID :" + (charUUID == null ? "" : charUUID.toString()) + " ,data:" + Util.toHex(data));
        LogUtil.i("[uiCmd] receive charUUID :" + (charUUID == null ? "" : charUUID.toString()) + " ,data:" + Util.toHex(data));

        boolean isSend = false;
        for (int i = 0; i < BTInfoManager.getInstance().getCharacterUUIDMap().size(); i++) {
            // The lookup does not depend on i, so the loop amounts to a single map lookup made
            // when the map is not empty.
            if (BTInfoManager.getInstance().getCharacterUUIDMap().get(charUUID.toString()) != null) {
                isSend = true;
                break;
            }
        }
        XLog.i("[uiCmd] isSend :" + isSend);
        if (isSend) {
            sendData(charUUID, data);
        }
    }

    /**
     * Connects to an address chosen by the UI. The scan stops first, and mCurrentDevice is set
     * before connect because mConnectResponse and initInfo read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectMac(ConnInfoMsg message) {
        XLog.v("[connectMac]");
        LogUtil.d("[connectMac]");

        if (message == null) {
            return;
        }
        LogUtil.i("[connectMac] mac:" + message.getMac());
        XLog.d("[connectMac] mac:" + message.getMac());
        BltManager.getInstance().stopScan();
        mCurrentDevice = BltManager.getInstance().getRemoteDevice(message.getMac());
        BltManager.getInstance().connect(message.getMac(), mConnectResponse);
    }

    /**
     * Only logs the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cutDevice(CutTwMsg message) {
        XLog.i("[cutDevice] ");
        LogUtil.i("[cutDevice]");
    }

    /**
     * Routes a packet by its upper-cased characteristic UUID: FFFC to the EQ parser, FFF1 by its
     * first byte, FFF6 to FM and FF5 to volume. A null characteristic UUID means the packet is
     * only logged.
     */
    private void onReceiveData(UUID serviceUuid, UUID characterUuid, byte[] data) {
        // The logging is wrapped so that a failure while formatting the log does not stop the
        // parsing.
        try {
            XLog.i("[onReceiveData] service uuid:" + (serviceUuid == null ? "" : serviceUuid.toString()) + " ,character uuid:" + (characterUuid == null ? "" : characterUuid.toString()) + ",data hex:" + Util.toHex(data));
            LogUtil.d("[onReceiveData] service uuid:" + (serviceUuid == null ? "" : serviceUuid.toString()) + " ,character uuid:" + (characterUuid == null ? "" : characterUuid.toString()) + ",data hex:" + Util.toHex(data));
        } catch (Exception e) {
            XLog.i("[onReceiveData] error  msg:" + e.getMessage());
        }
        if (data == null || data.length == 0) {
            return;
        }
        if (characterUuid != null) {
            if (characterUuid.toString().toUpperCase().equals(AppConfigure.UUID_FFFC)) {
                analysisEQ(data);
            } else if (characterUuid.toString().toUpperCase().equals(AppConfigure.UUID_FFF1)) {
                // Packets of one byte keep code 0, which matches no case, so they are ignored.
                // Example: {0x05, x, 0x03} goes to analysisEnergy and gives 20.
                byte code = 0;
                if (data != null && data.length > 1) {
                    code = data[0];
                }
                switch (code) {
                    case 5:     //电池电量
                        analysisEnergy(data);
                        break;
                    case 6:     // TW状态信息
                        analysisTw(data);
                        break;

                    case 1:
                        analysisPlayMode(data);
                        break;
                }
            } else if (characterUuid.toString().toUpperCase().equals(AppConfigure.UUID_FFF6)) {
                analysisFmInfo(data);
            } else if (characterUuid.toString().toUpperCase().equals(AppConfigure.UUID_FFF5)) {
                analysisVolumeInfo(data);
            }
        }

    }

    /**
     * Layout [1, old mode, new mode]; fewer than three bytes is ignored, and only the new mode is
     * posted.
     */
    private void analysisPlayMode(byte[] data) {
        if (data != null && data.length >= 3) {
            BTInfoManager.getInstance().setOldPlayMode(data[1]);
            BTInfoManager.getInstance().setPlayMode(data[2]);
            EventBus.getDefault().post(new PlayModeMsg(data[2]));
        }
    }

    /**
     * data[1] selects the kind: 1 stores and posts the position in data[2], 2 stores and posts -1,
     * and any other value is ignored.
     */
    private void analysisEQ(byte[] data) {
        XLog.d("[analysisEQ] data:" + Util.toHex(data));
        LogUtil.w("[analysisEQ] data:" + Util.toHex(data));
        if (data != null && data.length >= 3) {
            byte type = data[1];
            switch (type) {
                case 1:
                    BTInfoManager.getInstance().setEqPosition(data[2]);
                    EventBus.getDefault().post(new EqInfoMsg(type, data[2]));
                    break;
                case 2:
                    BTInfoManager.getInstance().setEqPosition(-1);
                    EventBus.getDefault().post(new EqInfoMsg(type, -1));
                    break;
            }
        }
    }

    /**
     * Needs at least eight bytes: data[4] is the channel, data[5] the count, and data[6] and
     * data[7] are passed in that order to BTApi.readIntFromMem for the FM number. The count is
     * posted but not stored in BTInfoManager.
     */
    private void analysisFmInfo(byte[] data) {
        XLog.d("[analysisFmInfo] data:" + Util.toHex(data));
        LogUtil.w("[analysisFmInfo] data:" + Util.toHex(data));
        if (data != null && data.length >= 8) {

            byte highByte = data[6];
            byte lowByte = data[7];
            int fmNumber = BTApi.readIntFromMem(new byte[]{highByte, lowByte});
            FmInfoMsg msg = new FmInfoMsg();
            msg.setChannel(data[4]);
            msg.setFmCount(data[5]);
            msg.setFmNumber(fmNumber);
            BTInfoManager.getInstance().setChannel(data[4]);
            BTInfoManager.getInstance().setFmNumber(fmNumber);
            EventBus.getDefault().post(msg);

        }
    }

    /**
     * data[1] selects the target: 1 sets the volume, 2 sets the microphone level, each from
     * data[2]; any other value is ignored.
     */
    private void analysisVolumeInfo(byte[] data) {
        XLog.d("[analysisVolumeInfo] data:" + Util.toHex(data));
        LogUtil.v("[analysisVolumeInfo] data:" + Util.toHex(data));
        if (data != null && data.length >= 3) {
            if (data[1] == 1) {
                BTInfoManager.getInstance().setVolume(data[2]);
                EventBus.getDefault().post(new VolumeMsg(data[2]));
            } else if (data[1] == 2) {
                BTInfoManager.getInstance().setMicrophone(data[2]);
                EventBus.getDefault().post(new MicrophoneMsg(data[2]));
            }
        }
    }


    private void analysisTw(byte[] data) {
        XLog.d("[analysisTw] data:" + Util.toHex(data));
        LogUtil.i("[analysisTw] data:" + Util.toHex(data));
        if (data != null && data.length >= 3) {

            // The stored flag is true only when data[2] is 2, while the message carries the raw
            // byte.
            boolean isTw = data[2] == 2;
            BTInfoManager.getInstance().setTwStatus(isTw);
            EventBus.getDefault().post(new TwStatusMsg(data[2]));
        }
    }

    /**
     * Maps the level in data[2] to a percentage, stores it, posts it and saves it to preferences.
     * Levels 1 to 11 map to 5 to 95; any other value, including 0, keeps the default of 100.
     * Example: 0x06 gives 50.
     */
    private void analysisEnergy(byte[] data) {
        XLog.d("[analysisEnergy] data:" + Util.toHex(data));
        LogUtil.v("[analysisEnergy] data:" + Util.toHex(data));
        if (data != null && data.length >= 3) {
            byte type = data[2];
            int energy = 100;
            switch (type) {
                case 0x01:
                    energy = 5;
                    break;
                case 0x02:
                    energy = 15;
                    break;
                case 0x03:
                    energy = 20;
                    break;
                case 0x04:
                    energy = 30;
                    break;
                case 0x05:
                    energy = 40;
                    break;
                case 0x06:
                    energy = 50;
                    break;
                case 0x07:
                    energy = 60;
                    break;
                case 0x08:
                    energy = 70;
                    break;
                case 0x09:
                    energy = 80;
                    break;
                case 0x0A:
                    energy = 90;
                    break;
                case 0x0B:
                    energy = 95;
                    break;
            }
            BTInfoManager.getInstance().setEnergy(energy);
            EventBus.getDefault().post(new EnergyMsg(energy));
            SPUtils.saveEnergy(this, energy);
        }

    }

    /**
     * 1 while a connect started by getBackDevice or the reconnect path is pending;
     * mConnectResponse sets it back to 0. connectMac does not set it.
     */
    private int connAction = 0;

    /**
     * Bound to the main looper, so the poll runs on the same thread as the EventBus MAIN
     * subscribers.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The connection-state poll; getConnectState reposts it.
            if (msg.what == MsgCode.HANDLER_GET_CONNECT_STATE_CODE) {
                getConnectState();
            }
        }
    };

    /**
     * Polls the connect state of the saved address and only logs it. removeMessages runs before
     * each repost, so at most one poll is pending; with an empty address nothing is posted and the
     * polling stops.
     */
    private void getConnectState() {
        if (!TextUtils.isEmpty(mac)) {
            int state = BltManager.getInstance().getConnectState(mac);
            LogUtil.i("蓝牙连接状态 state:"+state);
            switch (state) {
                case -1:
                    LogUtil.d("未知");
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    LogUtil.d("断开");
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    LogUtil.d("连接");
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    LogUtil.d("连接中");
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    LogUtil.d("断开中");
                    break;
            }
            mHandler.removeMessages(MsgCode.HANDLER_GET_CONNECT_STATE_CODE);
            mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_GET_CONNECT_STATE_CODE, MsgCode.TIME_THREE_SECONDS);
        }
    }

    /**
     * Classic link up. The classic device is looked up by name only once and then cached. If BLE
     * is already usable, the combined connection is reported and scanning stops; otherwise false
     * is reported and getBackDevice tries the BLE connect.
     */
    @Override
    public void onBTConnect() {
        LogUtil.v("[onBTConnect] bleIsConnect：" + bleIsConnect);
        XLog.w("[onBTConnect] bleIsConnect：" + bleIsConnect);
        if (mClassDevice == null) {
            mClassDevice = BltManager.getInstance().getConnDevice(AppConfigure.CLASSIC_BLUETOOTH_NAME);
        }
        mClassicBluetoothState = BluetoothProfile.STATE_CONNECTED;
        EventBus.getDefault().post(new BTStateMsg(2));
        if (bleIsConnect) {
            BTInfoManager.getInstance().setConnect(true);
            EventBus.getDefault().post(new BTStatusMsg(true));
            BltManager.getInstance().stopScan();
        } else {
            BTInfoManager.getInstance().setConnect(false);
            EventBus.getDefault().post(new BTStatusMsg(false));
        }
        getBackDevice();
    }

    /**
     * A drop from CONNECTED is marked CONNECTING, not DISCONNECTED, and reports false; the scan
     * restarts only when the adapter is on and no search is running.
     */
    @Override
    public void onBTDisconnect() {
        LogUtil.v("[onBTDisconnect]");
        XLog.w("[onBTDisconnect] bleIsConnect：" + bleIsConnect);
        if (mClassicBluetoothState == BluetoothProfile.STATE_CONNECTED) {
            mClassicBluetoothState = BluetoothProfile.STATE_CONNECTING;
            BTInfoManager.getInstance().setConnect(false);
            EventBus.getDefault().post(new BTStatusMsg(false));
        }
        if (BltManager.getInstance().isOpen() && !BltManager.getInstance().isSearching()) {
            bluetoothScan(true);
        }
    }

    @Override
    public void onPairResult(BluetoothDevice device) {
        // A null device means pairing failed; any device marks the classic link as connecting.
        mClassicBluetoothState = device == null ? BluetoothProfile.STATE_DISCONNECTED : BluetoothProfile.STATE_CONNECTING;
    }

    @Override
    public void onBTOpen() {
        LogUtil.v("[onBTOpen]");
        XLog.i("[onBTOpen] ");
    }

    @Override
    public void onBTClose() {
        LogUtil.v("[onBTClose]");
        XLog.i("[onBTClose] ");
    }


    /**
     * Returns the given device unless its address equals the BLE address derived from the classic
     * device, and returns null while no classic device is known.
     */
    private BluetoothDevice getOtherBleDevice(BluetoothDevice bluetoothDevice) {
        if (mClassDevice == null) {
            return null;
        }
        String bleMac = getBleMac();
        LogUtil.i("[getOtherBleDevice] bleMac:" + bleMac + " ,mac:" + bluetoothDevice.getAddress());
        if (!bluetoothDevice.getAddress().equals(bleMac)) {
            LogUtil.w("[getOtherBleDevice] mac:" + bluetoothDevice.getAddress());
            return bluetoothDevice;
        }
        return null;
    }

    /**
     * Returns the BLE device at the address derived from the classic device, or null while no
     * classic device is known.
     */
    private BluetoothDevice getClassBleDevice() {
        if (mClassDevice == null) {
            return null;
        }
        String bleMac = getBleMac();
        LogUtil.d("[getClassBleDevice ] bleMac:" + bleMac + " ,mClassDevice:" + mClassDevice.getAddress());
        return BltManager.getInstance().getRemoteDevice(bleMac);
    }


    /**
     * The BLE address of mClassDevice: the first octet is parsed as hex and incremented. For
     * example, "09:22:33:44:55:66" becomes "0A:22:33:44:55:66".
     */
    private String getBleMac() {
        // The & 0xFF wraps the top value, so "FF:22:33:44:55:66" becomes "00:22:33:44:55:66". The
        // classic address must be non-null and start with two hex digits.
        return String.format("%02X", (Integer.parseInt(mClassDevice.getAddress().substring(0, 2), 16) + 1) & 0xFF) + mClassDevice.getAddress().substring(2);
    }

    /**
     * Starts the BLE connect for the classic device. It returns when no classic device is known,
     * when a connect is already pending (connAction 1), or when BLE is already usable, which
     * clears connAction again.
     */
    public void getBackDevice() {
        LogUtil.i("[getBackDevice] mClassDevice:" + mClassDevice + " ,connAction:" + connAction);
        if (mClassDevice == null) {
            return;
        }
        if (connAction == 1) {
            return;
        }
        connAction = 1;
        if (bleIsConnect) {
            connAction = 0;
            return;
        }
        // Stops the scan before connecting, then points mCurrentDevice at the derived BLE address,
        // which mConnectResponse will read.
        BltManager.getInstance().stopScan();
        mCurrentDevice = getClassBleDevice();
        BltManager.getInstance().connect(mCurrentDevice.getAddress(), mConnectResponse);
    }

}

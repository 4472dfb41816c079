// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: the GATT link of one MAC for
 * BluetoothClient (one BluetoothGatt per MAC). Connects with the options' retries and time limits,
 * discovers services, and runs read/write/subscribe requests one at a time, as GATT allows.
 * GATT callbacks come on a binder thread; each is posted to the main looper, where all state of
 * this class lives.
 */
class BleLink extends BluetoothGattCallback {
    private static final int REQUEST_TIMEOUT = 5000;   // 单个读写请求的超时
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothClient mClient;
    private final Context mContext;
    private final Handler mHandler;
    private final String mMac;

    private BluetoothGatt mGatt;
    private int mState = BluetoothProfile.STATE_DISCONNECTED;
    private BleGattProfile mProfile;

    // 进行中的连接请求
    private BleConnectOptions mOptions;
    private BleConnectResponse mConnectResponse;
    private int mConnectTries;
    private int mDiscoverTries;

    private final ArrayDeque<Request> mRequests = new ArrayDeque<>();
    private Request mCurrent;
    // 每个特征的通知回调, key: service/character
    private final Map<String, BleNotifyResponse> mNotifyResponses = new HashMap<>();

    /**
     * One GATT request: start() issues it (false if it could not be issued), answer() gives the
     * caller its result.
     */
    abstract static class Request {
        abstract boolean start();

        abstract void answer(int code, byte[] value);
    }

    private final Runnable mConnectTimeout = new Runnable() {
        @Override
        public void run() {
            if (mState == BluetoothProfile.STATE_CONNECTED) {
                discoverServices();
            } else {
                connectAttemptFailed();
            }
        }
    };

    private final Runnable mRequestTimeout = new Runnable() {
        @Override
        public void run() {
            finish(BluetoothClient.REQUEST_FAILED, null);
        }
    };

    BleLink(BluetoothClient client, Context context, Handler handler, String mac) {
        mClient = client;
        mContext = context;
        mHandler = handler;
        mMac = mac;
    }

    int getState() {
        return mState;
    }

    /*************** 连接 ***************/

    void connect(BleConnectOptions options, BleConnectResponse response) {
        if (mState == BluetoothProfile.STATE_CONNECTED && mConnectResponse == null) {
            answerLater(response, BluetoothClient.REQUEST_SUCCESS, mProfile);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mMac)) {
            answerLater(response, BluetoothClient.REQUEST_FAILED, null);
            return;
        }
        // A connect already running keeps going and answers the latest caller.
        mOptions = options;
        mConnectResponse = response;
        if (mGatt == null) {
            mConnectTries = 0;
            openGatt();
        }
    }

    private void openGatt() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMac);
        mState = BluetoothProfile.STATE_CONNECTING;
        mDiscoverTries = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mGatt = device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
        } else {
            mGatt = device.connectGatt(mContext, false, this);
        }
        if (mGatt == null) {
            connectAttemptFailed();
            return;
        }
        mHandler.postDelayed(mConnectTimeout, mOptions.getConnectTimeout());
    }

    private void connectAttemptFailed() {
        closeGatt();
        if (mConnectTries++ < mOptions.getConnectRetry()) {
            openGatt();
        } else {
            answerConnect(BluetoothClient.REQUEST_FAILED);
        }
    }

    /**
     * First try and each retry; a timeout or a failed discovery comes back here.
     */
    private void discoverServices() {
        mHandler.removeCallbacks(mConnectTimeout);
        if (mDiscoverTries++ > mOptions.getServiceDiscoverRetry()) {
            disconnect();
            return;
        }
        if (!mGatt.discoverServices()) {
            discoverServices();
            return;
        }
        mHandler.postDelayed(mConnectTimeout, mOptions.getServiceDiscoverTimeout());
    }

    private void onLinkUp() {
        if (mState == BluetoothProfile.STATE_CONNECTED) {
            return;
        }
        mState = BluetoothProfile.STATE_CONNECTED;
        mClient.dispatchConnectStatus(mMac, BluetoothClient.STATUS_CONNECTED);
        if (mConnectResponse != null) {
            discoverServices();
        }
    }

    private void onLinkDown() {
        if (mState != BluetoothProfile.STATE_CONNECTED && mConnectResponse != null) {
            // 连接尝试失败
            connectAttemptFailed();
            return;
        }
        disconnect();
    }

    private void onServicesFound(int status) {
        if (mConnectResponse == null) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            discoverServices();
            return;
        }
        List<BleGattService> services = new ArrayList<>();
        for (BluetoothGattService service : mGatt.getServices()) {
            List<BleGattCharacter> characters = new ArrayList<>();
            for (BluetoothGattCharacteristic character : service.getCharacteristics()) {
                characters.add(new BleGattCharacter(character.getUuid()));
            }
            services.add(new BleGattService(service.getUuid(), characters));
        }
        mProfile = new BleGattProfile(services);
        answerConnect(BluetoothClient.REQUEST_SUCCESS);
    }

    private void answerConnect(int code) {
        mHandler.removeCallbacks(mConnectTimeout);
        BleConnectResponse response = mConnectResponse;
        mConnectResponse = null;
        if (response != null) {
            response.onResponse(code, code == BluetoothClient.REQUEST_SUCCESS ? mProfile : null);
        }
    }

    /**
     * Ends the link: pending requests and a pending connect fail, listeners hear 32 if it was up.
     */
    void disconnect() {
        boolean wasConnected = mState == BluetoothProfile.STATE_CONNECTED;
        if (mGatt != null) {
            mGatt.disconnect();
        }
        closeGatt();
        answerConnect(BluetoothClient.REQUEST_FAILED);
        if (wasConnected) {
            mClient.dispatchConnectStatus(mMac, BluetoothClient.STATUS_DISCONNECTED);
        }
    }

    private void closeGatt() {
        mHandler.removeCallbacks(mConnectTimeout);
        mHandler.removeCallbacks(mRequestTimeout);
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mState = BluetoothProfile.STATE_DISCONNECTED;
        mProfile = null;
        mNotifyResponses.clear();
        if (mCurrent != null) {
            mRequests.addFirst(mCurrent);
            mCurrent = null;
        }
        while (!mRequests.isEmpty()) {
            failLater(mRequests.poll());
        }
    }

    /*************** 读写请求, 依次执行 ***************/

    void enqueue(Request request) {
        if (mState != BluetoothProfile.STATE_CONNECTED || mGatt == null) {
            failLater(request);
            return;
        }
        mRequests.add(request);
        next();
    }

    private void next() {
        while (mCurrent == null && !mRequests.isEmpty()) {
            Request request = mRequests.poll();
            if (request.start()) {
                mCurrent = request;
                mHandler.postDelayed(mRequestTimeout, REQUEST_TIMEOUT);
            } else {
                failLater(request);
            }
        }
    }

    private void finish(int code, byte[] value) {
        Request request = mCurrent;
        if (request == null) {
            return;
        }
        mCurrent = null;
        mHandler.removeCallbacks(mRequestTimeout);
        request.answer(code, value);
        next();
    }

    private void failLater(final Request request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.answer(BluetoothClient.REQUEST_FAILED, null);
            }
        });
    }

    private void answerLater(final BleConnectResponse response, final int code, final BleGattProfile profile) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(code, profile);
            }
        });
    }

    BluetoothGattCharacteristic find(UUID service, UUID character) {
        BluetoothGattService gattService = mGatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(character);
    }

    boolean read(BluetoothGattCharacteristic character) {
        return mGatt.readCharacteristic(character);
    }

    boolean read(BluetoothGattDescriptor descriptor) {
        return mGatt.readDescriptor(descriptor);
    }

    boolean write(BluetoothGattCharacteristic character, byte[] value) {
        int type = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return mGatt.writeCharacteristic(character, value, type) == BluetoothStatusCodes.SUCCESS;
        }
        character.setWriteType(type);
        character.setValue(value);
        return mGatt.writeCharacteristic(character);
    }

    /**
     * Turns notify/indicate on (cccValue ENABLE_*) or off (DISABLE_NOTIFICATION_VALUE) on the
     * phone and on the device through the 2902 descriptor. Needs that descriptor.
     */
    boolean subscribe(BluetoothGattCharacteristic character, byte[] cccValue) {
        boolean enable = !Arrays.equals(cccValue, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        BluetoothGattDescriptor descriptor = character.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !mGatt.setCharacteristicNotification(character, enable)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return mGatt.writeDescriptor(descriptor, cccValue) == BluetoothStatusCodes.SUCCESS;
        }
        descriptor.setValue(cccValue);
        return mGatt.writeDescriptor(descriptor);
    }

    void setNotifyResponse(UUID service, UUID character, BleNotifyResponse response) {
        if (response == null) {
            mNotifyResponses.remove(service + "/" + character);
        } else {
            mNotifyResponses.put(service + "/" + character, response);
        }
    }

    /*************** BluetoothGattCallback: binder thread -> main looper ***************/

    private void post(final BluetoothGatt gatt, final Runnable action) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 旧连接的回调不再处理
                if (gatt == mGatt) {
                    action.run();
                }
            }
        });
    }

    private static int code(int status) {
        return status == BluetoothGatt.GATT_SUCCESS ? BluetoothClient.REQUEST_SUCCESS : BluetoothClient.REQUEST_FAILED;
    }

    private static byte[] copy(byte[] value) {
        return value == null ? null : value.clone();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState) {
        post(gatt, new Runnable() {
            @Override
            public void run() {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    onLinkUp();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    onLinkDown();
                }
            }
        });
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
        post(gatt, new Runnable() {
            @Override
            public void run() {
                onServicesFound(status);
            }
        });
    }

    private void finishLater(BluetoothGatt gatt, int status, byte[] value) {
        final int code = code(status);
        final byte[] data = copy(value);
        post(gatt, new Runnable() {
            @Override
            public void run() {
                finish(code, data);
            }
        });
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic character, byte[] value, int status) {
        finishLater(gatt, status, value);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic character, int status) {
        finishLater(gatt, status, character.getValue());   // before API 33
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic character, int status) {
        finishLater(gatt, status, null);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        finishLater(gatt, status, value);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        finishLater(gatt, status, descriptor.getValue());   // before API 33
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        finishLater(gatt, status, null);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic character, byte[] value) {
        final UUID service = character.getService().getUuid();
        final UUID uuid = character.getUuid();
        final byte[] data = copy(value);
        post(gatt, new Runnable() {
            @Override
            public void run() {
                BleNotifyResponse response = mNotifyResponses.get(service + "/" + uuid);
                if (response != null) {
                    response.onNotify(service, uuid, data);
                }
            }
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic character) {
        onCharacteristicChanged(gatt, character, character.getValue());   // before API 33
    }
}

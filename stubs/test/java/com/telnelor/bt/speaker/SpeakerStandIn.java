// Stand-in for the speaker (a device) on Robolectric's Bluetooth, for the start and the tests.
package com.telnelor.bt.speaker;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import com.telnelor.bt.constant.AppConfigure;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the speaker (a device) on Robolectric's Bluetooth shadows, for the start and the
 * tests. install() turns the adapter on with:
 * - a bonded, connected classic device named as BltManager.getConnDevice is called with
 *   (A2DP connected);
 * - a BLE peer at the address BTService derives from it (first octet + 1), advertising the BLE
 *   name BTService's scan looks for, that accepts GATT connects and offers service FFF0 with
 *   FFF1..FFF8 and FFFC (read, write, notify, indicate, each with a 2902 descriptor). The classic
 *   address serves the same GATT too (a dual-mode speaker), as ConnDevDialogActivity links the
 *   bonded device's own address.
 * The peer records every value written per characteristic, answers reads with a characteristic's
 * current value (last written or reported, empty at first) and sends reports on characteristics the
 * app subscribed to. GATT callbacks reach the app's client at once on the calling thread; the
 * client posts its work to the main looper, so idle the main looper after each step.
 */
public class SpeakerStandIn {
    public static final String CLASSIC_ADDRESS = "09:00:5E:00:53:01";
    // BTService.getBleMac: first octet plus one, in hex
    public static final String BLE_ADDRESS = "0A:00:5E:00:53:01";
    public static final String CLASSIC_NAME = AppConfigure.CLASSIC_BLUETOOTH_NAME + " " + AppConfigure.BT_XP8;
    public static final String BLE_NAME = AppConfigure.BT_THUNDER;
    public static final UUID SERVICE = UUID.fromString(AppConfigure.UUID_FFF0);
    public static final List<UUID> CHARACTERISTICS = Collections.unmodifiableList(uuids(
            AppConfigure.UUID_FFF1, AppConfigure.UUID_FFF2, AppConfigure.UUID_FFF3, AppConfigure.UUID_FFF4,
            AppConfigure.UUID_FFF5, AppConfigure.UUID_FFF6, AppConfigure.UUID_FFF7, AppConfigure.UUID_FFF8,
            AppConfigure.UUID_FFFC));
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothAdapter mAdapter;
    private final BluetoothDevice mClassic;
    private final BluetoothDevice mBle;
    private final BluetoothGattService mService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final Map<UUID, List<byte[]>> mWritten = new HashMap<>();
    private final List<BluetoothGatt> mGatts = new ArrayList<>();
    private boolean mPresent = true;

    /**
     * Sets the speaker up on the default adapter; call it before the app starts BTService.
     */
    public static SpeakerStandIn install(Context context) {
        return new SpeakerStandIn(context.getSystemService(BluetoothManager.class).getAdapter());
    }

    private SpeakerStandIn(BluetoothAdapter bluetoothAdapter) {
        mAdapter = bluetoothAdapter;
        ShadowBluetoothAdapter adapter = Shadow.extract(mAdapter);
        adapter.setEnabled(true);

        // 经典蓝牙: 已配对, 已连接
        mClassic = mAdapter.getRemoteDevice(CLASSIC_ADDRESS);
        ShadowBluetoothDevice classic = Shadow.extract(mClassic);
        classic.setName(CLASSIC_NAME);
        classic.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        classic.setBondState(BluetoothDevice.BOND_BONDED);
        classic.setConnected(true);
        classic.setGattConnectionInterceptor(this::accept);
        adapter.setBondedDevices(new HashSet<>(Collections.singletonList(mClassic)));
        adapter.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);

        // BLE: GATT 服务 FFF0
        for (UUID uuid : CHARACTERISTICS) {
            BluetoothGattCharacteristic character = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            character.setValue(new byte[0]);
            character.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            mService.addCharacteristic(character);
        }
        mBle = mAdapter.getRemoteDevice(BLE_ADDRESS);
        ShadowBluetoothDevice ble = Shadow.extract(mBle);
        ble.setName(BLE_NAME);
        // dual mode: BTService skips LE-only (type 2) scan results
        ble.setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        ble.setGattConnectionInterceptor(this::accept);

        // BLE 广播: complete local name
        byte[] name = BLE_NAME.getBytes(StandardCharsets.UTF_8);
        byte[] advert = new byte[name.length + 2];
        advert[0] = (byte) (name.length + 1);
        advert[1] = 0x09;
        System.arraycopy(name, 0, advert, 2, name.length);
        ShadowBluetoothLeScanner scanner = Shadow.extract(mAdapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(mBle, ScanRecord.parseFromBytes(advert), -50, SystemClock.elapsedRealtimeNanos()));
    }

    /**
     * A new GATT client: it sees the service, may subscribe, and is connected at once (never after
     * drop()). Subscriptions start off on each connection.
     */
    private void accept(BluetoothGatt gatt) {
        // After drop(), a connect attempt gets no callback at all, rather than the connection
        // failure Android reports for a device that cannot be reached.
        if (!mPresent) {
            return;
        }
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        shadow.addDiscoverableService(mService);
        for (BluetoothGattCharacteristic character : mService.getCharacteristics()) {
            shadow.allowCharacteristicNotification(character);
            // The 2902 value lives on the one shared service object, so each new connection turns
            // subscriptions off for every client, and one client's subscription counts for all of
            // them; a real GATT server keeps this value per client.
            character.getDescriptor(CLIENT_CONFIG).setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        shadow.setGattCallback(new Peer(shadow.getGattCallback()));
        mGatts.add(gatt);
        // The link comes up at once on the calling thread, with none of the connect delay, timeout
        // or failure status a real peer may give.
        shadow.notifyConnection(gatt.getDevice().getAddress());
    }

    /**
     * Every value the app wrote to the characteristic, oldest first.
     */
    public List<byte[]> written(UUID characteristic) {
        List<byte[]> values = mWritten.get(characteristic);
        return values == null ? new ArrayList<byte[]>() : new ArrayList<>(values);
    }

    /**
     * True while the app has notify or indicate on for the characteristic.
     */
    public boolean isSubscribed(UUID characteristic) {
        BluetoothGattCharacteristic character = mService.getCharacteristic(characteristic);
        byte[] ccc = character == null ? null : character.getDescriptor(CLIENT_CONFIG).getValue();
        return ccc != null && ccc.length > 0 && (ccc[0] & 0x03) != 0;
    }

    /**
     * Sends a value on the characteristic to each connected client, as a notification or
     * indication. False if the app has not subscribed to it or no link is up.
     */
    public boolean report(UUID characteristic, byte[] value) {
        if (!isSubscribed(characteristic)) {
            return false;
        }
        BluetoothGattCharacteristic character = mService.getCharacteristic(characteristic);
        character.setValue(value);
        boolean sent = false;
        for (BluetoothGatt gatt : mGatts) {
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            if (shadow.isConnected() && !shadow.isClosed()) {
                // Notifications and indications arrive the same way here, with no confirmation
                // step, whereas a real indication waits for the client to confirm it before the
                // next one is sent.
                shadow.getGattCallback().onCharacteristicChanged(gatt, character, value.clone());
                sent = true;
            }
        }
        return sent;
    }

    /**
     * The speaker goes away: the classic link drops, each GATT link is lost and new GATT connects
     * get no answer. (Robolectric's scanner keeps its BLE advert.)
     */
    public void drop() {
        mPresent = false;
        ShadowBluetoothDevice classic = Shadow.extract(mClassic);
        classic.setConnected(false);
        ShadowBluetoothAdapter adapter = Shadow.extract(mAdapter);
        adapter.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_DISCONNECTED);
        for (BluetoothGatt gatt : mGatts) {
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            if (shadow.isConnected()) {
                shadow.notifyDisconnection(gatt.getDevice().getAddress());
            }
        }
    }

    private static List<UUID> uuids(String... values) {
        List<UUID> list = new ArrayList<>();
        for (String value : values) {
            list.add(UUID.fromString(value));
        }
        return list;
    }

    /**
     * Sits between the GATT shadow and the app's callback: records each written value, then
     * passes every callback on unchanged.
     */
    private class Peer extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Peer(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic character, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<byte[]> values = mWritten.get(character.getUuid());
                if (values == null) {
                    values = new ArrayList<>();
                    mWritten.put(character.getUuid(), values);
                }
                values.add(character.getValue().clone());
            }
            app.onCharacteristicWrite(gatt, character, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic character, byte[] value, int status) {
            app.onCharacteristicRead(gatt, character, value, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic character, byte[] value) {
            app.onCharacteristicChanged(gatt, character, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}

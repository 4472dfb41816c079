/*
 * Lazy singleton that caches the default BluetoothAdapter when constructed, using double-checked
 * locking on a volatile field. The constructor is public, so further instances can also be made,
 * each doing its own adapter lookup. It shares its simple name with
 * android.bluetooth.BluetoothProfile, which is why BltManager writes that class fully qualified.
 */
package com.telnelor.bt.manager;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙协议类
 */
public class BluetoothProfile {

    private static volatile BluetoothProfile instance;

    public static BluetoothProfile getInstance() {
        if (instance == null) {
            synchronized (BluetoothProfile.class) {
                if (instance == null) instance = new BluetoothProfile();
            }
        }
        return instance;
    }

    private BluetoothAdapter mBluetoothAdapter;

    public BluetoothProfile() {
        // The field is always null in a fresh object, so the lookup runs on every construction;
        // getDefaultAdapter returns null on hardware without Bluetooth.
        if (mBluetoothAdapter == null) mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
}

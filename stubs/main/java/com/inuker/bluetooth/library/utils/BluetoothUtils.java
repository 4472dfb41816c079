// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: the adapter's state and
 * switch. No adapter counts as off.
 */
public class BluetoothUtils {

    public static int getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? adapter.getState() : BluetoothAdapter.STATE_OFF;
    }

    public static boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }

    public static boolean closeBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.disable();
    }
}

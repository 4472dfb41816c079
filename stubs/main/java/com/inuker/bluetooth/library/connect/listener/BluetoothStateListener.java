// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.connect.listener;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: Bluetooth turned on (true)
 * or off (false), on the main thread.
 */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}

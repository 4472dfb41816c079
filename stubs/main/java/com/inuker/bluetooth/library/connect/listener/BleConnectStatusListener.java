// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.connect.listener;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: link changes of one MAC,
 * status 16 connected, 32 disconnected, on the main thread.
 */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}

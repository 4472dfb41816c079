package com.inuker.bluetooth.library.connect.listener;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: link changes of one MAC,
 * status 16 connected, 32 disconnected, on the main thread.
 */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}

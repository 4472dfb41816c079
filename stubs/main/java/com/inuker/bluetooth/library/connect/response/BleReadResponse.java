// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.connect.response;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: result of a read,
 * code 0 success (with the value), -1 failure (null).
 */
public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}

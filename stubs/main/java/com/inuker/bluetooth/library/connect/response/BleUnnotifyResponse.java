// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.connect.response;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: result of one request,
 * code 0 success, -1 failure.
 */
public interface BleUnnotifyResponse {
    void onResponse(int code);
}

// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: result of a connect,
 * code 0 with the discovered profile, -1 with null.
 */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}

package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: result of a connect,
 * code 0 with the discovered profile, -1 with null.
 */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}

// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: onResponse tells whether the
 * notify/indicate subscription was written (0 success, -1 failure); onNotify gets each value the
 * device then sends on that characteristic.
 */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}

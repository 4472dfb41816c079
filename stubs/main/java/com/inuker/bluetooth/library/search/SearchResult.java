// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: one device a search found.
 * type is the device's own BluetoothDevice.getType() (1 classic, 2 LE only, 3 dual, 0 unknown).
 */
public class SearchResult {
    /**
     * Unlike the library's SearchResult, which also carries the RSSI and the raw advertisement
     * bytes of each sighting, this stub keeps only the device, its type and a name.
     */
    public final BluetoothDevice device;
    public final int type;
    private final String name;

    /**
     * name: the advertised (BLE) or discovered (classic) name; null falls back to the device's.
     */
    public SearchResult(BluetoothDevice device, String name) {
        this.device = device;
        this.type = device.getType();
        this.name = name != null ? name : device.getName();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }
}

// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: progress of one search, on
 * the main thread. onSearchStopped when all its tasks ran out their time, onSearchCanceled when
 * it was stopped early or Bluetooth is off.
 */
public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}

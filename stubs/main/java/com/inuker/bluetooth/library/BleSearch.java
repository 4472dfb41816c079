// Stand-in for the BLE client library com.inuker.bluetooth.library: the project's own small replacement
// on android.bluetooth of the members the app calls.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.List;

/**
 * Stand-in for the BLE client library com.inuker.bluetooth.library: one running search of
 * BluetoothClient. Runs the request's tasks in turn (BLE scan or classic discovery), each for its
 * duration, then reports onSearchStopped; cancel() ends it early with onSearchCanceled. Runs on
 * the main thread.
 */
class BleSearch {
    private final Context mContext;
    private final Handler mHandler;
    private final List<SearchRequest.Task> mTasks;
    private final SearchResponse mResponse;
    private final Runnable mOnEnd;
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

    private int mIndex = -1;
    private boolean mEnded;
    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private BroadcastReceiver mFoundReceiver;

    private final Runnable mNextTask = new Runnable() {
        @Override
        public void run() {
            nextTask();
        }
    };

    BleSearch(Context context, Handler handler, SearchRequest request, SearchResponse response, Runnable onEnd) {
        mContext = context;
        mHandler = handler;
        mTasks = request.getTasks();
        mResponse = response;
        mOnEnd = onEnd;
    }

    void start() {
        // 蓝牙未打开: 不搜索
        if (mAdapter == null || !mAdapter.isEnabled()) {
            end(false);
            return;
        }
        mResponse.onSearchStarted();
        nextTask();
    }

    void cancel() {
        if (!mEnded) {
            end(false);
        }
    }

    private void nextTask() {
        stopTask();
        if (mEnded) {
            return;
        }
        mIndex++;
        if (mIndex >= mTasks.size()) {
            end(true);
            return;
        }
        SearchRequest.Task task = mTasks.get(mIndex);
        // A task that cannot start (adapter went off) still takes its time, so a search never spins.
        if (mAdapter.isEnabled()) {
            if (task.type == SearchRequest.TYPE_BLE) {
                startBle();
            } else {
                startClassic();
            }
        }
        mHandler.postDelayed(mNextTask, task.duration);
    }

    private void startBle() {
        mScanner = mAdapter.getBluetoothLeScanner();
        if (mScanner == null) {
            return;
        }
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanRecord record = result.getScanRecord();
                found(result.getDevice(), record != null ? record.getDeviceName() : null);
            }
        };
        mScanner.startScan(null, new ScanSettings.Builder().build(), mScanCallback);
    }

    private void startClassic() {
        mFoundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                found(device, intent.getStringExtra(BluetoothDevice.EXTRA_NAME));
            }
        };
        mContext.registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        mAdapter.startDiscovery();
    }

    private void stopTask() {
        mHandler.removeCallbacks(mNextTask);
        if (mScanCallback != null) {
            // stopScan throws once the adapter is off; the scan is gone then anyway.
            if (mAdapter.isEnabled()) {
                mScanner.stopScan(mScanCallback);
            }
            mScanCallback = null;
        }
        if (mFoundReceiver != null) {
            mAdapter.cancelDiscovery();
            mContext.unregisterReceiver(mFoundReceiver);
            mFoundReceiver = null;
        }
    }

    private void found(BluetoothDevice device, String name) {
        if (device != null && !mEnded) {
            mResponse.onDeviceFounded(new SearchResult(device, name));
        }
    }

    private void end(boolean stopped) {
        mEnded = true;
        stopTask();
        // The client forgets this search first, so the response may start a new one.
        mOnEnd.run();
        if (stopped) {
            mResponse.onSearchStopped();
        } else {
            mResponse.onSearchCanceled();
        }
    }
}

/*
 * Turns system Bluetooth broadcasts into calls on registered IConnectListener objects through one
 * shared singleton. The first addLinstener registers a single StatusReceiver on the application
 * context. After that, ACL connect and disconnect events reach each listener with the device
 * address, and adapter state changes reach them as onOpen or onClose. The listener list and the
 * receiver field are the only shared state. clearLinstener unregisters the receiver and empties
 * the list, so a later addLinstener registers a fresh receiver.
 */
package com.telnelor.bt.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telnelor.bt.interfaces.IConnectListener;
import com.telnelor.bt.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BTConnectLinsten {

    private final String TAG = "BTConnectLinsten";

    /**
     * Kept in registration order with each listener at most once, because addLinstener removes a
     * listener before adding it again.
     */
    private List<IConnectListener> mListener = new ArrayList<>();
    /**
     * Null before the first addLinstener and after clearLinstener, so it also records whether a
     * receiver is currently registered.
     */
    private StatusReceiver mReceiver;

    private static final BTConnectLinsten ourInstance = new BTConnectLinsten();

    public static BTConnectLinsten getInstance() {
        return ourInstance;
    }

    private BTConnectLinsten() {
    }

    public void addLinstener(Context context,IConnectListener mConnectListener) {
        if(null == context || null == mConnectListener)
            return;

        if(null == mReceiver) {
            // Registered on the application context, so it stays active whatever happens to the
            // caller's screen until clearLinstener unregisters it.
            mReceiver = new StatusReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 蓝牙状态修改
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);// 蓝牙链接
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);// 蓝牙断开连接
            filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
            filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
            // 注册广播
            context.getApplicationContext().registerReceiver(mReceiver, filter);
        }
        // 去除重复的监听
        mListener.remove(mConnectListener);
        // Re-adding moves a listener to the end: with [A, B], adding A gives [B, A].
        mListener.add(mConnectListener);
    }

    /**
     * Removing the last listener leaves the receiver registered; only clearLinstener unregisters
     * it.
     */
    public void unregisterLinstener(IConnectListener mConnectListener){
        if(null == mConnectListener)
            return;

        mListener.remove(mConnectListener);
    }

    /**
     * The receiver is unregistered before the field is nulled, so the next addLinstener sees null
     * and registers again.
     */
    public void clearLinstener(Context context){
        if(null != mReceiver) {
            context.getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mListener.clear();
    }

    /**
     * Reads the adapter's current state on every call instead of tracking it from broadcasts, and
     * returns a BluetoothAdapter.STATE_ value.
     */
    public int getState(){
        return BluetoothAdapter.getDefaultAdapter().getState();
    }

    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Adapter state broadcasts carry no device, so this is null there; for connect and
            // disconnect, a null device is passed on as an empty address.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            LogUtil.i(TAG,"[onReceive] action:"+action);

            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                // 连接
                LogUtil.i(TAG, "蓝牙连接");
                onConnect(null == device ? "" : device.getAddress());
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                // 断开
                onDisconnect(null == device ? "" : device.getAddress());
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra reads as 0. Both turning states are ignored, so listeners hear
                // only the final on and off states.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // 关闭
                        onClose();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // 打开
                        onOpen();
                        break;
                }
            }
        }
    }

    /**
     * Calls listeners in list order and skips null entries; each onDisconnect, onClose and onOpen
     * below follows the same loop.
     */
    private void onConnect(String address) {
        if(mListener.size() == 0)
            return;
        for(int i = 0; i < mListener.size(); i ++){
            if(mListener.get(i) != null){
                mListener.get(i).onConnect(address);
            }
        }
    }

    private void onDisconnect(String address) {
        if(mListener.size() == 0)
            return;
        for(int i = 0; i < mListener.size(); i ++){
            if(mListener.get(i) != null){
                mListener.get(i).onDisconnect(address);
            }
        }
    }

    private void onClose() {
        if(mListener.size() == 0)
            return;
        for(int i = 0; i < mListener.size(); i ++){
            if(mListener.get(i) != null){
                mListener.get(i).onClose();
            }
        }
    }

    private void onOpen() {
        if(mListener.size() == 0)
            return;
        for(int i = 0; i < mListener.size(); i ++){
            if(mListener.get(i) != null){
                mListener.get(i).onOpen();
            }
        }
    }

}

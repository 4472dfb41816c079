/*
 * Polls whether Bluetooth is on and whether the configured classic device is connected, and
 * reports each result to a callback. The constructor reports once at once, and
 * registerBTStatusReceiver starts a self-reposting Handler loop that reports on every tick until
 * unRegisterBTStatusReceiver clears the callback and removes all queued messages.
 */
package com.telnelor.bt.mvp.receive;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.manager.BltManager;
import com.telnelor.bt.util.LogUtil;

/**
 * 定时轮询蓝牙开关与连接状态并回调
 */
public class BluetoothStatusLinsten
{
    private Context context;
    private BTStatusCallback callback;
    private final int HANDELR_CLASSIC_BLUETOOTH_CONNECT_STATE_CODE = 0x91;

    /**
     * Bound to the main looper, so every polled callback runs on the main thread whichever thread
     * registered.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if (msg.what == HANDELR_CLASSIC_BLUETOOTH_CONNECT_STATE_CODE)
            {
                returnBtStatue();
                // Re-posts itself every 2 s, so polling runs until the message is removed in
                // unRegisterBTStatusReceiver.
                sendEmptyMessageDelayed(HANDELR_CLASSIC_BLUETOOTH_CONNECT_STATE_CODE, MsgCode.TIME_TWO_SECONDS);
            }

        }
    };

    public BluetoothStatusLinsten(Context context, BTStatusCallback callback)
    {
        this.context = context;
        this.callback = callback;

        LogUtil.w("{" + "BTStatusReceiver" + "}" + " [BluetoothStatusLinsten]" + " isOpen:" + (BltManager.getInstance().isOpen()));

        // Reports the current state right away, before any polling is registered.
        returnBtStatue();
    }

    /**
     * While open, onBTOpen fires on every call and is followed by either onBTDisconnect or
     * onBTConnect, so a listener gets both every tick; if neither isOpen nor isClose is true,
     * nothing is reported.
     */
    private void returnBtStatue()
    {
        // 检查蓝牙开关是否打开
        if (BltManager.getInstance().isOpen())
        {
            if (callback != null)
            {
                callback.onBTOpen();
            }

            if (BltManager.getInstance().getConnDevice(AppConfigure.CLASSIC_BLUETOOTH_NAME) == null)
            {
                // 蓝牙断开
                if (callback != null)
                {
                    callback.onBTDisconnect();
                }
            }
            else
            {
                // 蓝牙已连接
                if (callback != null)
                {
                    callback.onBTConnect();
                }
            }
        }
        else if (BltManager.getInstance().isClose())
        {
            if (callback != null)
            {
                // 蓝牙关闭
                callback.onBTClose();
            }
        }
    }

    public void registerBTStatusReceiver()
    {
        // Each call starts its own chain, so calling it twice doubles the poll rate until
        // unregister removes them all.
        mHandler.sendEmptyMessage(HANDELR_CLASSIC_BLUETOOTH_CONNECT_STATE_CODE);
    }

    public void unRegisterBTStatusReceiver()
    {
        // With the callback cleared, registering again reports nothing until setLinstener supplies
        // a new one.
        setLinstener(null);
        mHandler.removeMessages(HANDELR_CLASSIC_BLUETOOTH_CONNECT_STATE_CODE);
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setLinstener(BTStatusCallback callback)
    {
        this.callback = callback;
    }


    public interface BTStatusCallback
    {
        void onBTOpen();

        void onBTConnect();

        void onBTDisconnect();

        void onBTClose();

        void onPairResult(BluetoothDevice device);
    }
}

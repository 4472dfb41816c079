// Stand-in for the speaker maker's power SDK com.buildwin.power: only what TXBluetoothService calls.
package com.buildwin.power.cwpower;

import android.content.Context;

import com.buildwin.power.callback.BlueToothCallback;

/**
 * Stand-in for the speaker maker's power SDK (com.buildwin.power): the SDK's entry point. init
 * keeps the callback; the device control reports connections to it.
 */
public class CwBluetoothPower {

    private static volatile CwBluetoothPower instance;

    private final DevicePowerControl   mDevicePowerControl = new DevicePowerControl(this);
    private final BuildwinPowerControl mPowerControl       = new BuildwinPowerControl();
    private BlueToothCallback          mCallback;

    public static CwBluetoothPower getInstance() {
        if (instance == null) {
            synchronized (CwBluetoothPower.class) {
                if (instance == null) {
                    instance = new CwBluetoothPower();
                }
            }
        }
        return instance;
    }

    /** Keeps the callback; mode is accepted as the SDK takes it and not used here. */
    public void init(Context context, BlueToothCallback callback, int mode) {
        mCallback = callback;
    }

    public DevicePowerControl getDevicePowerControl() {
        return mDevicePowerControl;
    }

    public BuildwinPowerControl getPowerControl() {
        return mPowerControl;
    }

    BlueToothCallback getCallback() {
        return mCallback;
    }
}

// Stand-in for the speaker maker's power SDK com.buildwin.power: only what TXBluetoothService calls.
package com.buildwin.power.cwpower;

import android.bluetooth.BluetoothDevice;

import com.buildwin.power.callback.BlueToothCallback;

/**
 * Stand-in for the speaker maker's power SDK (com.buildwin.power): the device link. connect
 * reports the device back through the callback given to CwBluetoothPower.init.
 */
public class DevicePowerControl {

    private final CwBluetoothPower mPower;

    DevicePowerControl(CwBluetoothPower power) {
        mPower = power;
    }

    public void connect(BluetoothDevice device) {
        BlueToothCallback callback = mPower.getCallback();
        if (device == null || callback == null) {
            return;
        }
        callback.onBluetoothConnect(device);
        callback.onBluetoothConnection(device.getAddress(), device.getName());
    }
}

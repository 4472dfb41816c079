// Stand-in for the speaker maker's power SDK com.buildwin.power: only what TXBluetoothService calls.
package com.buildwin.power.callback;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Set;

/**
 * Stand-in for the speaker maker's power SDK (com.buildwin.power): the callback that
 * CwBluetoothPower.init keeps and reports Bluetooth events to.
 */
public interface BlueToothCallback {

    void onBluetoothSppBondedDevices(Set bondedDevices);

    void onBluetoothScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onBluetoothConnection(String address, String name);

    void onServicesDiscovered();

    void onBluetoothDisconnection(String address);

    void onBluetoothConnect(BluetoothDevice device);

    void onCustomNotice(HashMap notice);

    void onStartService();
}

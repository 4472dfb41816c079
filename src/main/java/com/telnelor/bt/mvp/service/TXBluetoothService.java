/*
 * Tracks one Bluetooth connection to a supported device through the CwBluetoothPower library and
 * holds a power-control handle while that device is connected. Connection callbacks from the
 * library and status callbacks from BluetoothStatusLinsten both lead into onBTConnect and
 * onBTDisconnect, which set and clear mPowerControl. mConnDevice is set only when a connected
 * device matches the configured address or name, and it is cleared on disconnect or when Bluetooth
 * is switched off. When Bluetooth is switched back on, a remembered device or the one held by
 * BltManager is connected again. Binding returns no interface.
 */
package com.telnelor.bt.mvp.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.buildwin.power.callback.BlueToothCallback;
import com.buildwin.power.cwpower.BuildwinPowerControl;
import com.buildwin.power.cwpower.CwBluetoothPower;
import com.buildwin.power.cwpower.DevicePowerControl;
import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.manager.BltManager;
import com.telnelor.bt.mvp.receive.BluetoothStatusLinsten;

import java.util.HashMap;
import java.util.Set;

public class TXBluetoothService extends Service implements BlueToothCallback, BluetoothStatusLinsten.BTStatusCallback {
    private BluetoothStatusLinsten mStatusLinsten;
    private CwBluetoothPower mCwpower;
    private DevicePowerControl mDevicePowerControl;
    /**
     * The supported device currently tracked, or null when none is connected. Disconnect events
     * are compared against its address.
     */
    private BluetoothDevice mConnDevice;
    /**
     * Fetched once per connection in onBTConnect; null means no connection is active.
     */
    private BuildwinPowerControl mPowerControl;


    @Override
    public void onCreate() {
        super.onCreate();
        mCwpower = CwBluetoothPower.getInstance();
        mDevicePowerControl = mCwpower.getDevicePowerControl();
        // Registers this service as the library's BlueToothCallback, so scan, connect and
        // disconnect events arrive in the methods below.
        mCwpower.init(this, this, 0);

        mStatusLinsten = new BluetoothStatusLinsten(this,this);
        mStatusLinsten.registerBTStatusReceiver();
    }

    @Override
    public void onDestroy() {
        if(mStatusLinsten!=null){
            mStatusLinsten.unRegisterBTStatusReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void onBluetoothSppBondedDevices(Set bondedDevices) {

    }

    @Override
    public void onBluetoothScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {

    }

    @Override
    public void onBluetoothConnection(String address, String name) {
    }

    @Override
    public void onServicesDiscovered() {
        // Discovery of services is treated as the point where the connection is ready, so the
        // power-control handle is fetched here.
        onBTConnect();
    }

    @Override
    public void onBluetoothDisconnection(String address) {
        // Null or empty addresses are ignored. Only a disconnect of the tracked device clears
        // state; for example, a disconnect for another address while mConnDevice is set leaves
        // everything unchanged.
        if(TextUtils.isEmpty(address)) {
            return;
        }
        if(mConnDevice!=null){
            if(mConnDevice.getAddress().equals(address)){
                onBTDisconnect();
            }
        }
    }

    @Override
    public void onBluetoothConnect(BluetoothDevice device) {
        // A device is tracked only if its address equals AppConfigure.BT_THUNDER or its name
        // contains AppConfigure.BT_XP8. The null check on the name keeps unnamed devices from
        // throwing.
        if (device.getAddress().equals(AppConfigure.BT_THUNDER)
                || (device.getName() != null && device.getName().contains(AppConfigure.BT_XP8))) {
            mConnDevice=device;
        }
    }

    @Override
    public void onCustomNotice(HashMap notice) {

    }


    @Override
    public void onPairResult(BluetoothDevice device) {

    }

    @Override
    public void onStartService() {

    }

    @Override
    public void onBTConnect() {
        // Keeps an existing handle, so repeated connect events from onServicesDiscovered and
        // onBTOpen fetch it only once per connection.
        if(mPowerControl!=null)return;
        mPowerControl = mCwpower.getPowerControl();
    }

    @Override
    public void onBTDisconnect() {
        mConnDevice  = null;
        mPowerControl = null;
    }

    @Override
    public void onBTOpen() {
        // If a device is still tracked, only the handle is refreshed. Otherwise the library is
        // asked to connect to BltManager's current device, and that device is tracked at once
        // rather than waiting for onBluetoothConnect.
        if(mConnDevice !=null){
            onBTConnect();
        }else{
            BluetoothDevice connectDev = BltManager.getInstance().getConnectDevice();
            if(connectDev!=null){
                mDevicePowerControl.connect(connectDev);
                mConnDevice = connectDev;
            }
        }

    }

    @Override
    public void onBTClose() {
        mConnDevice = null;
        mPowerControl = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered, so binding clients get no interface.
        return null;
    }
}

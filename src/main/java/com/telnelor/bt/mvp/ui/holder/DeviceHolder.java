/*
 * Row holder that shows a Bluetooth device's name in tv_device; setData ignores total and
 * position.
 */
package com.telnelor.bt.mvp.ui.holder;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseViewHolder;

public class DeviceHolder extends BaseViewHolder<BluetoothDevice>{

    private TextView tv_device;

    public DeviceHolder(View itemView) {
        super(itemView);
        tv_device = (TextView) itemView.findViewById(R.id.tv_device);
    }

    @Override
    public void setData(BluetoothDevice data, int total, int position) {
        // Concatenating with "" turns a null device name into the text "null" instead of handing
        // null to setText.
        tv_device.setText("" + data.getName());
    }

    @Override
    public String toString(String prefix) {
        return null;
    }
}

/*
 * Shows BluetoothDevice entries in a RecyclerView, one adapter_device row per device. BaseAdapter
 * provides the inflater, the list and the click wiring. Each bind passes the device, the list size
 * and the position to DeviceHolder, which fills the row.
 */
package com.telnelor.bt.mvp.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseAdapter;
import com.telnelor.bt.mvp.ui.holder.DeviceHolder;

import java.util.List;

/**
 * 蓝牙设备 adapter
 */
public class DeviceAdapter extends BaseAdapter<BluetoothDevice> {

    public DeviceAdapter(Context context, List<BluetoothDevice> list) {
        super(context, list);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_device, parent, false);
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceHolder myHolder = (DeviceHolder) holder;
        myHolder.setData(getList().get(position), getList().size(), position);
        // Click handling is set again on each bind, so a recycled holder reports the position of
        // the row it now shows.
        setOnClickListener(myHolder, position);
    }
}

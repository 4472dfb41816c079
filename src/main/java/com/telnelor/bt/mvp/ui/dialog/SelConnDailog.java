/*
 * A bottom-anchored, non-cancelable dialog that scans for Bluetooth devices while it is open,
 * lists each named device once, and on confirmation posts the chosen device's address on the
 * EventBus. show() and onCreate() both run loadData(), which restarts the scan and resets the
 * list; results then arrive through mSearchResponse, which fills mDevices and mDeviceMap and
 * refreshes the adapter. Item clicks record the selected position and view, the accept button
 * reads that position, and dismiss() resets the selection and lists and stops the scan.
 */
package com.telnelor.bt.mvp.ui.dialog;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.telnelor.bt.eventmsg.ConnInfoMsg;
import com.telnelor.bt.interfaces.OnRecyclerViewItemClickListener;
import com.telnelor.bt.manager.BltManager;
import com.telnelor.bt.manager.DialogManger;
import com.telnelor.bt.manager.RecyclerLayoutManage;
import com.telnelor.bt.mvp.ui.adapter.DeviceAdapter;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelConnDailog extends AlertDialog implements View.OnClickListener , OnRecyclerViewItemClickListener{

    RecyclerView rv_device;
    TextView tv_cancel;
    TextView tv_accept;
    /**
     * Backing list for the adapter, in discovery order; positions reported by item clicks index
     * into it.
     */
    private List<BluetoothDevice> mDevices = new ArrayList<>();
    /**
     * Address-keyed index used only to drop repeat sightings of a device during a scan.
     */
    private ArrayMap<String,BluetoothDevice> mDeviceMap = new ArrayMap<>();
    private DeviceAdapter mAdapter;
    /**
     * Selected row, or -1 for none; reset to -1 on dismiss so a later accept with no new click
     * just closes the dialog.
     */
    private int mPosition = -1;
    /**
     * View currently marked selected, kept so the next click can clear its selected state.
     */
    private View mCheckView;

    public SelConnDailog(Context context) {
        super(context);
    }

    public SelConnDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SelConnDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // On the first show the views are not inflated yet, so loadData() returns at once and the
        // data is loaded instead from onCreate, which the dialog framework runs during
        // super.show().
        LogUtil.i( "[show]");
        loadData();
        super.show();
    }

    private void loadData(){
        // Views only exist after onCreate, so nothing is loaded before the first creation.
        if(rv_device == null)return;
        mDeviceMap.clear();
        mDevices.clear();
        // Scanning runs only when the Bluetooth adapter is on; any previous scan is stopped first
        // so the new one starts from the cleared map and list. If Bluetooth is off, the list just
        // stays empty.
        if(BltManager.getInstance().isOpen()){
            BltManager.getInstance().stopScan();
            BltManager.getInstance().searchDevice(mSearchResponse);
        }
        // init() normally creates the adapter already; this branch is a fallback, and otherwise
        // the adapter is told the cleared list changed.
        if(mAdapter == null){
            mAdapter = new DeviceAdapter(getContext(),mDevices);
            rv_device.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        LogUtil.i( "[dismiss]");
        // Selection, both lists and the scan are reset before closing, so the next show starts
        // with no row chosen and no stale devices.
        mPosition = -1;
        mDevices.clear();
        mDeviceMap.clear();
        BltManager.getInstance().stopScan();
        BltManager.getInstance().setSearching(false);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //window.setContentView()设置之前调用
        getWindow().setBackgroundDrawable(null);
        Window window = getWindow();
        window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Not cancelable, so the back key does not close it; only the cancel button or an accept
        // with no selection calls dismiss().
        this.setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_dialog_conn_device, null);
        this.setContentView(view);
        AutoUtils.auto(view);
        this.init(view);
        this.loadData();

    }



    private void init(View view){
        // The RecyclerView and its layout manager are looked up only once per dialog instance.
        if(rv_device == null){
            rv_device = (RecyclerView) view.findViewById(R.id.rv_device);
            RecyclerLayoutManage.getInstance().setVerticalViewLayoutManager(getContext(), rv_device,0);
        }
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_accept = (TextView) view.findViewById(R.id.tv_accept);
        tv_cancel.setOnClickListener(this);
        tv_accept.setOnClickListener(this);
        mDevices.clear();
        if(mAdapter == null){
            mAdapter = new DeviceAdapter(getContext(),mDevices);
            rv_device.setAdapter(mAdapter);
        }
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_accept:
                String address = "";
                // The bounds check keeps a stale or -1 position from indexing out of range; in
                // that case address stays empty and the dialog just closes.
                if(mPosition >= 0 && mPosition < mDevices.size()){
                    address = mDevices.get(mPosition).getAddress();
                }
                if(TextUtils.isEmpty(address)){
                    this.dismiss();
                }else{
                    // The dialog stays open while connecting; only a loading indicator is shown
                    // and the connection request goes out as a ConnInfoMsg event.
                    DialogManger.getInstance().showLoading(getContext(),"Connecting");
                    EventBus.getDefault().post(new ConnInfoMsg(address));
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicking the already selected row changes nothing; otherwise the previous view is
        // deselected before the new one is marked.
        if(mPosition == position){
            return;
        }
        if(mCheckView != null){
            mCheckView.setSelected(false);
        }
        mPosition = position;
        mCheckView = view;
        mCheckView.setSelected(true);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
    private final SearchResponse mSearchResponse = new SearchResponse() {

        @Override
        public void onSearchStarted() {
            LogUtil.d("[onSearchStarted]");
        }
        @Override
        public void onDeviceFounded(SearchResult device) {
            LogUtil.d( "[onDeviceFounded] json:" + JsonUtil.toJson(device));
            // Devices with no name, or whose name is the literal text "null" in any case, are
            // ignored and never listed.
            if(TextUtils.isEmpty(device.getName()) || device.getName().toLowerCase().equals("null")){
                return;
            }
            LogUtil.d( "[onDeviceFounded] >>>>>>>2");
            // A device already seen in this scan, by address, is skipped so each one appears once.
            if(mDeviceMap.get(device.getAddress())!=null){
                return;
            }
            LogUtil.d( "[onDeviceFounded] >>>>>>>3");
            LogUtil.d( "[onDeviceFounded] >>>>>>>4");
            mDeviceMap.put(device.getAddress(),device.device);
            mDevices.add(device.device);
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
            LogUtil.v( "[onDeviceFounded] json:" + JsonUtil.toJson(device));
        }

        @Override
        public void onSearchStopped() {
            LogUtil.d("[onSearchStopped]");
            // The address index is emptied when the search ends, while the list shown keeps its
            // entries.
            mDeviceMap.clear();
            BltManager.getInstance().setSearching(false);
        }

        @Override
        public void onSearchCanceled() {
            LogUtil.d("[onSearchCanceled]");
            BltManager.getInstance().setSearching(false);
        }
    };
}

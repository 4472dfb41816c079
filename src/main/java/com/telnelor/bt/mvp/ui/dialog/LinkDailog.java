/*
 * Searches for nearby Bluetooth devices each time it is shown and lists those whose names contain
 * one of two configured markers. On accept it shows a "Connecting" loading hint and posts the
 * chosen address as a ConnInfoMsg. show calls loadData, which restarts the search through
 * BltManager with mSearchResponse; found devices are appended to mDevices and mDeviceMap, and the
 * adapter is refreshed. onItemClick stores the chosen row for onClick, and dismiss stops the
 * search and clears the lists and the selection index.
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
import com.telnelor.bt.constant.AppConfigure;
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

/***
 * 连接设备对话框
 */
public class LinkDailog extends AlertDialog implements View.OnClickListener, OnRecyclerViewItemClickListener {

    TextView tv_cancel;
    TextView tv_accept;
    RecyclerView rv_device;

    private DeviceAdapter mAdapter;

    private List<BluetoothDevice> mDevices = new ArrayList<>();//当前的蓝牙设备列表

    /**
     * The map is keyed by device address, so a device already present here is not added to
     * mDevices again during the same search.
     */
    private ArrayMap<String, BluetoothDevice> mDeviceMap = new ArrayMap<>();//设备Map用来检查防重复

    //当前被点击的Device
    private int mPosition = -1;
    //当前被点击的的视图
    private View mCheckView;


    public LinkDailog(Context context) {
        super(context);
    }

    public LinkDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LinkDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        LogUtil.i("[show]");
        // On the first show the views do not exist yet, so loadData returns at once and onCreate,
        // run inside super.show, loads the data instead. On later shows loadData runs here before
        // the dialog reappears.
        loadData();
        super.show();
    }

    private void loadData() {
        if (rv_device == null) return;
        mDeviceMap.clear();
        mDevices.clear();
        if (BltManager.getInstance().isOpen()) {
            // Any running scan is stopped before searchDevice is called, so each show starts a
            // fresh search against the emptied lists.
            BltManager.getInstance().stopScan();
            BltManager.getInstance().searchDevice(mSearchResponse);
        }

        // The adapter is created once and reused; later calls only tell it that the cleared list
        // has changed.
        if (mAdapter == null) {
            mAdapter = new DeviceAdapter(getContext(), mDevices);
            rv_device.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        LogUtil.i("[dismiss]");
        mPosition = -1;
        mDevices.clear();
        mDeviceMap.clear();
        BltManager.getInstance().stopScan();
        // The searching flag is also reset in the search callbacks, but resetting it here means it
        // is false after dismiss even if no stop or cancel callback arrives.
        BltManager.getInstance().setSearching(false);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        Window window = getWindow();
        window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_link, null);
        setContentView(view);
        AutoUtils.auto(view);
        init(view);

        //加载数据
        loadData();
    }

    private void init(View view) {
        // The list view and its vertical layout manager are set up only once, even if init runs
        // again.
        if (rv_device == null) {
            rv_device = (RecyclerView) view.findViewById(R.id.rv_device);
            RecyclerLayoutManage.getInstance().setVerticalViewLayoutManager(getContext(), rv_device, 0);
        }
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_accept = (TextView) view.findViewById(R.id.tv_accept);
        tv_cancel.setOnClickListener(this);
        tv_accept.setOnClickListener(this);
        //列表
        mDevices.clear();
        if (mAdapter == null) {
            mAdapter = new DeviceAdapter(getContext(), mDevices);
            rv_device.setAdapter(mAdapter);
        }
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_accept:
                String mac = "";
                if (mPosition >= 0 && mPosition < mDevices.size()) {
                    mac = mDevices.get(mPosition).getAddress();
                }
                //没有选择设备
                if (TextUtils.isEmpty(mac)) {
                    dismiss();
                    return;
                }
                DialogManger.getInstance().showLoading(getContext(), "Connecting");
                // The dialog itself stays open after posting; only the no-selection case dismisses
                // it.
                EventBus.getDefault().post(new ConnInfoMsg(mac));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the selected row again does nothing; tapping another row moves the highlight
        // from the previous view to this one.
        if (mPosition == position) {
            return;
        }
        if (mCheckView != null) {
            mCheckView.setSelected(false);
        }
        mPosition = position;
        mCheckView = view;
        //选中
        mCheckView.setSelected(true);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    /********************************
     * BLUETOOTH Listener
     ****************************************/
    //搜索BLUETOOTH 设备
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            LogUtil.d("[onSearchStarted]");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            LogUtil.d("[onDeviceFounded] json:" + JsonUtil.toJson(device));
            // Devices with no name, or with a name that reads "null" in any letter case such as
            // "NULL", are skipped.
            if (TextUtils.isEmpty(device.getName()) || device.getName().toLowerCase().equals("null")) {
                return;
            }
            LogUtil.d("[onDeviceFounded] >>>>>>>2");
            // Example: a device reported twice in one search is added the first time and dropped
            // the second time, because its address is already a key.
            if (mDeviceMap.get(device.getAddress()) != null) {

                return;
            }
            LogUtil.d("[onDeviceFounded] >>>>>>>3");
            // Only names containing AppConfigure.BT_THUNDER or AppConfigure.BT_XP_BLE are listed.
            // Other named devices are not stored in the map, so they are checked again each time
            // they are reported.
            if (device.getName().contains(AppConfigure.BT_THUNDER) || device.getName().contains(AppConfigure.BT_XP_BLE)) {
                LogUtil.d("[onDeviceFounded] >>>>>>>4");
                mDeviceMap.put(device.getAddress(), device.device);
                mDevices.add(device.device);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                LogUtil.v("[onDeviceFounded] json:" + JsonUtil.toJson(device));
            }
        }

        @Override
        public void onSearchStopped() {
            LogUtil.d("[onSearchStopped]");
            // Clearing the map on stop lets the next search accept the same addresses again;
            // mDevices is cleared separately by loadData and dismiss.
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

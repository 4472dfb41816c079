/*
 * Lists the bonded Bluetooth devices in a dialog-styled activity, lets the user select one, and
 * posts its address as a ConnInfoMsg on EventBus. init fills mDevices and passes the list to
 * DeviceAdapter. initListener routes the buttons and the adapter's item clicks back to this class.
 * onItemClick records the chosen row in mPosition and mCheckView, and onClick reads them. The
 * activity closes on cancel, on accept with nothing chosen, or when a BTStatusMsg reports a
 * connection; in that last case it opens MainActivity first.
 */
package com.telnelor.bt.mvp.ui.dialog;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.eventmsg.BTStatusMsg;
import com.telnelor.bt.eventmsg.ConnInfoMsg;
import com.telnelor.bt.interfaces.OnRecyclerViewItemClickListener;
import com.telnelor.bt.manager.BltManager;
import com.telnelor.bt.mvp.ui.activity.MainActivity;
import com.telnelor.bt.mvp.ui.adapter.DeviceAdapter;
import com.telnelor.bt.util.IntentUtil;
import com.telnelor.bt.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接设备对话框
 */
public class ConnDevDialogActivity extends BaseActivity implements OnRecyclerViewItemClickListener {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_accept)
    TextView tv_accept;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;

    private DeviceAdapter mAdapter;

    /**
     * The same list object is passed to DeviceAdapter in init, and init clears and refills it
     * rather than reassigning it.
     */
    private List<BluetoothDevice> mDevices = new ArrayList<>();
    //当前被点击的Device
    private int mPosition = -1;
    //当前被点击的的视图
    private View mCheckView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /****
     * 这里初始化
     */
    @Override
    public void init(View view) {
        super.init(view);
        //加载已配对设备列表
        mDevices.clear();
        // Bonded devices are read only while Bluetooth is on; otherwise the list stays empty and
        // the dialog shows no rows.
        if (BltManager.getInstance().isOpen()) {
            List<BluetoothDevice> devices = BltManager.getInstance().getBondedDevices().get();
            XLog.d("bluetoothDevices json:" + JsonUtil.toJson(devices));
            if (devices != null) {
                for (BluetoothDevice device : devices) {
                    mDevices.add(device);
                }
            }
        }
        mAdapter = new DeviceAdapter(this, mDevices);
        rv_device.setAdapter(mAdapter);
    }

    /****
     * 返回布局ID
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_conn_device;
    }

    /****
     * 设置监听
     */
    @Override
    public void initListener() {
        super.initListener();
        tv_cancel.setOnClickListener(this);
        tv_accept.setOnClickListener(this);
        // mAdapter is created in init, so init must have run before this method or this line
        // throws a NullPointerException.
        mAdapter.setOnItemClickListener(this);
    }

    /****
     * 所有点击事件都会走这个方法
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_accept:
                String mac = "";
                // The bounds check turns the initial -1, or a position past the end of the list,
                // into an empty mac, which is then treated as no selection.
                if (mPosition >= 0 && mPosition < mDevices.size()) {
                    mac = mDevices.get(mPosition).getAddress();
                }
                //没有选择设备
                if (TextUtils.isEmpty(mac)) {
                    finish();
                    return;
                }
                // The activity stays open after posting and closes only when onStatusChange
                // receives a connected status.
                EventBus.getDefault().post(new ConnInfoMsg(mac));
                break;
        }
    }

    @Override
    public void onMsg(int statue) {

    }

    /*****
     * EventBus 主线程接收状态信息
     *
     * @param msg : 状态信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChange(BTStatusMsg msg) {
        if (msg == null) return;
        if (msg.isConnect()) {
            //连接成功
            IntentUtil.startActivity(this, MainActivity.class);
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the row that is already selected is ignored, so it stays highlighted. Tapping
        // another row clears the old view's highlight before marking the new one.
        if (mPosition == position) {
            return;
        }
        if (mCheckView != null) {
            mCheckView.setSelected(false);
        }
        mPosition = position;
        mCheckView = view;
        mCheckView.setSelected(true);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}

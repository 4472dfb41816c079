/*
 * Prompts the user to connect a speaker and offers a button that opens the system Bluetooth
 * settings screen. When a BTStatusMsg reports a connection, it opens MainActivity and finishes
 * itself.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.eventmsg.BTStatusMsg;
import com.telnelor.bt.util.IntentUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnBTActivity extends BaseActivity {
    @BindView(R.id.tv_to_setting)
    TextView tv_to_setting;
    @Override
    public void initListener() {
        super.initListener();
        tv_to_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()==R.id.tv_to_setting){
            //跳转到设置页面
            Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_conn_bt;
    }

    @Override
    public void onMsg(int what) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChange(BTStatusMsg msg){
        // Only connect messages act; a disconnect leaves this screen as it is.
        if(msg==null)return;
        if(msg.isConnect()){
            IntentUtil.startActivity(this, MainActivity.class);
            finish();
        }
    }
}

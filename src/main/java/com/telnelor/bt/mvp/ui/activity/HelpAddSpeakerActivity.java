/*
 * Second screen of the help flow. It sets the "Add Speaker" title, calls onHideHome, and opens
 * ConnBTActivity when Continue is tapped. Like the other help screens, it listens for BTStatusMsg
 * and jumps to MainActivity as soon as a connection is reported, finishing itself.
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

public class HelpAddSpeakerActivity extends BaseActivity {
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @Override
    public void init(View view) {
        super.init(view);
        setTv_title("Add Speaker");
        onHideHome();
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()==R.id.tv_continue){
            // Started without finishing, so pressing back returns to this screen.
            startActivity(new Intent(this, ConnBTActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_add_speaker;
    }

    @Override
    public void onMsg(int what) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChange(BTStatusMsg msg){
        if(msg==null)return;
        // Disconnect messages are ignored; only a reported connection leaves this screen.
        if(msg.isConnect()){
            IntentUtil.startActivity(this, MainActivity.class);
            finish();
        }
    }
}

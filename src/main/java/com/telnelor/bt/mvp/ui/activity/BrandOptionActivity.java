/*
 * Shows Bluetooth connection progress on the activity_launch2 layout and moves on to MainActivity
 * once a speaker connects. Two EventBus messages drive it on the main thread. BTStateMsg switches
 * the screen between the disconnected and discovering views. A BTStatusMsg that reports a
 * connection shows the connected view and schedules navigation two seconds later through mHandler,
 * and a disconnect before then cancels it. onCreate closes LaunchActivity.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.eventmsg.BTStateMsg;
import com.telnelor.bt.eventmsg.BTStatusMsg;
import com.telnelor.bt.manager.AppStackManager;
import com.telnelor.bt.util.IntentUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandOptionActivity extends BaseActivity {
    @BindView(R.id.img_connection_schedule)
    ImageView img_connection_schedule;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.tv_device_found_result)
    TextView tv_device_found_result;
    @BindView(R.id.tv_to_pair)
    TextView tv_to_pair;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_result)
    TextView tv_result;

    /**
     * Set by the first connect message so that repeated connect messages neither redraw the views
     * nor restart the delay. A disconnect clears it.
     */
    private boolean isToConnect = false;
    /**
     * The last BTStateMsg state that was applied. It starts at -1 so the first message always
     * differs from it and is applied.
     */
    private int state  = -1;
    private final  int DELAY_INTENT = 0x81;

    /**
     * Bound to the main looper, so the delayed navigation runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == DELAY_INTENT){
                IntentUtil.startActivity(BrandOptionActivity.this, MainActivity.class);
                // Finishing here keeps this screen out of the back stack under MainActivity.
                finish();
            }
        }
    };


    @Override
    public void init(View view) {
        super.init(view);

    }

    @Override
    public void initListener() {
        super.initListener();
        tv_to_pair.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()==R.id.tv_to_pair){
            // Starts the help flow without finishing, so pressing back returns here.
            startActivity(new Intent(this,HelpSelectDevActivity.class));
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStackManager.getAppManager().finishActivity(LaunchActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch2;
    }

    @Override
    public void onMsg(int what) {

    }

    @Override
    protected void onDestroy() {
        // Drops any pending navigation message so it cannot start MainActivity after this activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChange(BTStatusMsg msg){
        if(msg==null)return;
        if(msg.isConnect()){
            if(!isToConnect){
                isToConnect=true;
                tv_device_found_result.setVisibility(View.GONE);
                tv_to_pair.setVisibility(View.GONE);
                tv_result.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.VISIBLE);
                tv_result.setText("Speaker connect");
                img_connection_schedule.setImageResource(R.drawable.icon_tick_bg);
                img_status.setVisibility(View.VISIBLE);
                tv_hint.setText(getString(R.string.text_connect_hint_2));
                // Removing first means at most one navigation message is ever queued.
                mHandler.removeMessages(DELAY_INTENT);
                mHandler.sendEmptyMessageDelayed(DELAY_INTENT, MsgCode.TIME_TWO_SECONDS);
            }
        }else{
            // A disconnect cancels pending navigation and lets a later connect show the connected
            // view again.
            isToConnect = false;
            mHandler.removeMessages(DELAY_INTENT);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBTStatusChange(BTStateMsg msg){
        if(msg==null)return;
        // Repeated states are skipped. For example, messages 0, 0, 1 show the disconnected view
        // once, ignore the second 0, then show discovering.
        if(msg.getState()==state){
            return;
        }else{
            state = msg.getState();
        }

        // Any state other than 0 or 1 is still recorded but leaves the views unchanged.
        switch (state){
            // disconnected
            case 0:
                tv_device_found_result.setVisibility(View.VISIBLE);
                img_connection_schedule.setImageResource(R.drawable.icon_connection_schedule);
                img_status.setVisibility(View.GONE);
                tv_hint.setVisibility(View.GONE);
                tv_result.setVisibility(View.GONE);
                tv_to_pair.setVisibility(View.VISIBLE);


                break;
            // discovering
            case 1:
                img_connection_schedule.setImageResource(R.drawable.icon_connection_schedule);
                img_status.setVisibility(View.GONE);

                tv_device_found_result.setVisibility(View.GONE);
                tv_to_pair.setVisibility(View.GONE);
                tv_result.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.VISIBLE);
                tv_result.setText("Discovering");
                tv_hint.setText(getString(R.string.text_connect_hint_1));
                break;
            default:
                break;
        }
    }
}

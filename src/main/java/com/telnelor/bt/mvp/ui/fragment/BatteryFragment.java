/*
 * Shows the device battery level as an animated gauge plus a percentage text. It starts from the
 * last stored level, asks the device for a fresh reading three seconds after each resume through a
 * main-thread Handler, and redraws whenever an EnergyMsg event arrives on the main thread.
 * Resuming also sets the host activity's title bar for this screen.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.eventmsg.EnergyMsg;
import com.telnelor.bt.util.SPUtils;
import com.telnelor.bt.view.BatteryView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatteryFragment extends BaseFragment {


    @BindView(R.id.battery)
    BatteryView battery;
    @BindView(R.id.tv_battery)
    TextView tv_battery;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_battery;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init(View view) {
        super.init(view);
        battery.setAnim(true);
        // The stored level is shown at once so the gauge is not blank before the device replies.
        updateEnergy(SPUtils.getEnergy(getActivity()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any pending request is removed first, so repeated resumes leave only one delayed sync
        // queued; the handler does not reschedule, so each resume sends one request.
        mHandler.removeMessages(MsgCode.HANDLER_SYNC_BATTERY_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_SYNC_BATTERY_CODE, MsgCode.TIME_THREE_SECONDS);
        if(getActivity() != null) {
            ((BaseActivity)getActivity()).onHideHome();
            ((BaseActivity)getActivity()).setTv_title("BATTERY");
            ((BaseActivity)getActivity()).onHideBack();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mHandler.removeMessages(MsgCode.HANDLER_SYNC_BATTERY_CODE);
        // Clears every pending message and callback so no sync is sent after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    // HANDLER_SYNC_BATTERY_CODE requests a battery level sync from the device
    private Handler mHandler = new Handler( Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MsgCode.HANDLER_SYNC_BATTERY_CODE:
                    BTApi.cmdSynyBattery();
                    break;
            }

        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BTEnergy(EnergyMsg msg){
        // Events arriving before the views are bound, or with no message, are ignored.
        if(msg == null || tv_battery == null)return;
        updateEnergy(msg.getEnergy());
    }

    private void updateEnergy(int energy){
        battery.setEnergyPercentAnim(energy);
        // The level is shown as the raw integer with a percent sign, e.g. 75 becomes "75%".
        tv_battery.setText(energy+"%");
    }
}

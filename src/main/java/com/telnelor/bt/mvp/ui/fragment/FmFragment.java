/*
 * Shows the current FM frequency and channel and turns taps on the arrow buttons into FM prev/next
 * commands. The labels are filled from BTInfoManager in init and refreshed by each FmInfoMsg. Taps
 * pass through throttled RxView streams to onClick. When play mode 1 is not reported, onClick
 * sends the FM-mode entry command and parks the tapped view in a Handler message that replays
 * onClick after a delay. onDestroyView drops any parked message.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.eventmsg.FmInfoMsg;
import com.telnelor.bt.eventmsg.PlayModeMsg;
import com.telnelor.bt.manager.BTInfoManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FmFragment extends BaseFragment {

    @BindView(R.id.tv_fm_name)
    TextView tv_fm_name;
    @BindView(R.id.tv_channel)
    TextView tv_channel;
    @BindView(R.id.img_de_prev)
    ImageView img_de_prev;
    @BindView(R.id.img_fm_prev)
    ImageView img_fm_prev;
    @BindView(R.id.img_fm_next)
    ImageView img_fm_next;
    @BindView(R.id.img_de_next)
    ImageView img_de_next;
    @BindView(R.id.img_loading)
    ImageView img_loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fm;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init(View view) {
        super.init(view);

        // Seeds the labels from the manager's cached values, so the screen shows something before
        // the first FmInfoMsg arrives.
        updateUI(BTInfoManager.getInstance().getFmNumber(), BTInfoManager.getInstance().getChannel());

    }

    @Override
    public void initListener() {
        super.initListener();

        // Once addJoggle subscribes, RxView.clicks installs its own listener on each view,
        // replacing the one set here.
        img_de_prev.setOnClickListener(this);
        img_fm_prev.setOnClickListener(this);
        img_fm_next.setOnClickListener(this);
        img_de_next.setOnClickListener(this);
        img_loading.setOnClickListener(this);

        addJoggle(img_de_prev);
        addJoggle(img_fm_prev);
        addJoggle(img_fm_next);
        addJoggle(img_de_next);
        addJoggle(img_loading);
    }

    /**
     * Message 203 carries the tapped View in obj, and handling it simply reruns onClick with that
     * view.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 203 && msg.obj != null) {//延迟发送命令
                onClick((View) msg.obj);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setTv_title("RADIO");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the first click in each two-second window reaches onClick, and bindToLifecycle ends the
     * stream with the fragment.
     */
    @SuppressLint("CheckResult")
    private void addJoggle(View view) {
        XLog.i("[addJoggle] view:" + view);
        RxView.clicks(view)
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        onClick(view);
                    }
                });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // 1 为FM模式
        if (BTInfoManager.getInstance().getPlayMode() != 1) {
            BTApi.cmdEntranceFmMode();
            //先切换到FM模式, 延迟再发送命令
            mHandler.removeMessages(203);
            // Removing 203 first keeps a single replay queued, so of several taps inside the delay
            // only the last view is replayed. The replayed onClick checks the mode again; while
            // mode 1 is still absent, it resends the entry command and re-arms the delay.
            Message message = mHandler.obtainMessage(203);
            message.obj = view;
            mHandler.sendMessageDelayed(message, MsgCode.TIME_TWO_SECONDS);
        } else {
            // Both prev buttons send cmdFmPrev and both next buttons send cmdFmNext; img_loading
            // matches no case, so its taps send nothing in FM mode.
            switch (view.getId()) {
                case R.id.img_de_prev:
                    BTApi.cmdFmPrev();
                    break;
                case R.id.img_fm_prev:
                    BTApi.cmdFmPrev();
                    break;
                case R.id.img_fm_next:
                    BTApi.cmdFmNext();
                    break;
                case R.id.img_de_next:
                    BTApi.cmdFmNext();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receptionFmInfo(FmInfoMsg msg) {
        if (msg == null) return;
        updateUI(msg.getFmNumber(), msg.getChannel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receptionPlayModeInfo(PlayModeMsg msg) {
        if (msg == null) return;


    }

    /**
     * Divides by ten as a double, so 1015 shows "101.5 FM" and 980 shows "98.0 FM". The null check
     * skips events that arrive after the views were unbound.
     */
    private void updateUI(int fmNumber, int ch) {
        if (tv_fm_name == null) return;
        tv_fm_name.setText(fmNumber * 1.0 / 10 + " FM");
        tv_channel.setText("CH " + ch);
    }

}

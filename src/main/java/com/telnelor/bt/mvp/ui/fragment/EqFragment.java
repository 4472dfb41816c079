/*
 * Shows five equalizer presets and keeps one of them highlighted through mSelectView; each preset
 * can be reached from a LinearLayout tile or a RelativeLayout eq view. A click unselects the
 * previous view, selects the tile, stores the preset in BTInfoManager and posts a UICmdMsg on
 * EventBus carrying bytes {1, preset}. Preset numbers are 0 normal, 1 club, 2 vocal, 3 rock and 4
 * pop. EqInfoMsg events arrive on the main thread, mark the data as received and move the
 * highlight onto the eq views, which init() also restores from BTInfoManager.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.eventmsg.EqInfoMsg;
import com.telnelor.bt.eventmsg.UICmdMsg;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EqFragment extends BaseFragment {
    @BindView(R.id.ll_eq)
    LinearLayout ll_eq;
    @BindView(R.id.rl_club)
    LinearLayout rl_club;
    @BindView(R.id.rl_eq_club)
    RelativeLayout rl_eq_club;
    @BindView(R.id.rl_rock)
    LinearLayout rl_rock;
    @BindView(R.id.rl_eq_rock)
    RelativeLayout rl_eq_rock;
    @BindView(R.id.rl_vocal)
    LinearLayout rl_vocal;
    @BindView(R.id.rl_eq_vocal)
    RelativeLayout rl_eq_vocal;
    @BindView(R.id.rl_pop)
    LinearLayout rl_pop;
    @BindView(R.id.rl_eq_pop)
    RelativeLayout rl_eq_pop;
    @BindView(R.id.rl_normal)
    LinearLayout rl_normal;
    @BindView(R.id.rl_eq_normal)
    RelativeLayout rl_eq_normal;

    /**
     * The highlighted view: a tile after a click, or an eq view after init or an EqInfoMsg.
     * restoreView only ever unselects this one, so it must change only through zoomView.
     */
    private View mSelectView;


    /**
     * Set true by the first non-null EqInfoMsg, and nothing here sets it back. Once it is true,
     * onResume, recoverVisible and setUserVisibleHint stop calling requestEqData.
     */
    private boolean isRequestSucc = false;

    /**
     * A REQUEST_EQ_DATA_CODE message calls requestEqData again. Pending ones are removed on
     * backstageView, on becoming invisible, in onDestroyView and whenever an EqInfoMsg arrives.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // eq数据重新请求的消息
            if (msg.what == MsgCode.REQUEST_EQ_DATA_CODE) {
                requestEqData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eq;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        XLog.v("[onCreate]");
    }

    @Override
    public void init(View view) {
        super.init(view);
        XLog.v("[init]");
        // Restores the highlight from the stored preset; a value outside 0..4 only clears it (see
        // updateSelectUI).
        updateSelectUI(BTInfoManager.getInstance().getEqPosition());
    }

    @SuppressLint("CheckResult")
    @Override
    public void initListener() {
        super.initListener();
        // The tile and the eq view of each preset fall into the same onClick case, so either one
        // selects the same preset.
        rl_club.setOnClickListener(this);
        rl_rock.setOnClickListener(this);
        rl_vocal.setOnClickListener(this);
        rl_pop.setOnClickListener(this);
        rl_normal.setOnClickListener(this);

        rl_eq_club.setOnClickListener(this);
        rl_eq_normal.setOnClickListener(this);
        rl_eq_pop.setOnClickListener(this);
        rl_eq_rock.setOnClickListener(this);
        rl_eq_vocal.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        XLog.d("[onResume]");
        LogUtil.d("[onResume]");
        if (!isRequestSucc) {
            requestEqData();
        }
    }

    @Override
    public void recoverVisible() {
        super.recoverVisible();
        LogUtil.d("[recoverVisible]");
        if (!isRequestSucc) {
            requestEqData();
        }
    }

    @Override
    public void backstageView() {
        super.backstageView();
        LogUtil.d("[backstageView]");

        mHandler.removeMessages(MsgCode.REQUEST_EQ_DATA_CODE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("[setUserVisibleHint] isVisibleToUser:" + isVisibleToUser);
        // Going invisible cancels a pending re-request; becoming visible asks again until an
        // EqInfoMsg has arrived.
        if (!isVisibleToUser) {
            mHandler.removeMessages(MsgCode.REQUEST_EQ_DATA_CODE);
        } else if (!isRequestSucc) {
            requestEqData();
        }
    }

    @Override
    public void onDestroyView() {
        XLog.d("[onDestroyView]");
        LogUtil.d("[onDestroyView]");
        mHandler.removeMessages(MsgCode.REQUEST_EQ_DATA_CODE);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        XLog.i("[onClick]");
        LogUtil.d("[onClick]");


        // Every case keeps this order: the old highlight is unselected before zoomView overwrites
        // mSelectView, otherwise two views would stay selected. For example, a click on rl_eq_rock
        // unselects the previous view, selects rl_rock, stores 3 and sends {1, 3}.
        switch (v.getId()) {
            case R.id.rl_club:
            case R.id.rl_eq_club:
                restoreView(mSelectView, 1);
                zoomView(rl_club, 1);
                BTInfoManager.getInstance().setEqPosition(1);
                sendCmd(1);
                break;
            case R.id.rl_normal:
            case R.id.rl_eq_normal:
                restoreView(mSelectView, 0);
                zoomView(rl_normal, 0);
                BTInfoManager.getInstance().setEqPosition(0);
                sendCmd(0);
                break;
            case R.id.rl_pop:
            case R.id.rl_eq_pop:
                restoreView(mSelectView, 4);
                zoomView(rl_pop, 4);
                BTInfoManager.getInstance().setEqPosition(4);
                sendCmd(4);
                break;
            case R.id.rl_rock:
            case R.id.rl_eq_rock:
                restoreView(mSelectView, 3);
                zoomView(rl_rock, 3);
                BTInfoManager.getInstance().setEqPosition(3);
                sendCmd(3);
                break;
            case R.id.rl_vocal:
            case R.id.rl_eq_vocal:
                restoreView(mSelectView, 2);
                zoomView(rl_vocal, 2);
                BTInfoManager.getInstance().setEqPosition(2);
                sendCmd(2);
                break;
            default:
        }
    }

    @Override
    public void loadData() {
        XLog.d("[loadData] ");
    }

    /**
     * Records view as the only highlight and selects it; position is only logged. Callers must
     * first unselect the old mSelectView with restoreView.
     */
    private void zoomView(View view, int position) {
        XLog.d("[zoomView] position:" + position);

        XLog.d("[zoomView] ");
        mSelectView = view;
        mSelectView.setSelected(true);
    }

    /**
     * Unselects view; a null view, meaning nothing is highlighted yet, is ignored. position is
     * only logged.
     */
    private void restoreView(View view, int position) {
        XLog.d("[restoreView] position:" + position);
        XLog.i("[restoreView] view:" + view);
        if (view == null) {
            return;
        }
        XLog.i("[restoreView] ");

        view.setSelected(false);
    }

    @SuppressLint("CheckResult")
    private void addJoggle(View view) {
        XLog.i("[addJoggle] view:" + view);
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Unit>() {

                    @Override
                    public void accept(Unit unit) throws Exception {
                        onClick(view);
                    }
                });
    }

    /**
     * 发送设置的数据给设备端
     *
     * @param type eq类型
     */
    private void sendCmd(int type) {
        // Parses AppConfigure.UUID_FFFC into a UUID and posts a two-byte payload whose first byte
        // is 1 and whose second is the preset cast to byte; for example, preset 4 gives {1, 4}.
        UUID uuid = UUID.fromString(AppConfigure.UUID_FFFC);
        EventBus.getDefault().post(new UICmdMsg(uuid, new byte[]{1, (byte) type}));
    }


    /**
     * eq请求的数据的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receptionEqInfo(EqInfoMsg msg) {
        if (msg == null) {
            return;
        }
        LogUtil.d("[receptionEqInfo] msg json:" + JsonUtil.toJson(msg));
        XLog.d("[receptionEqInfo] msg json:" + JsonUtil.toJson(msg));
        // Any non-null message, whatever its type, counts as a successful request and cancels
        // pending re-requests.
        isRequestSucc = true;
        mHandler.removeMessages(MsgCode.REQUEST_EQ_DATA_CODE);
        // Type 1 carries a preset to highlight and type 2 clears the highlight; other types only
        // mark the data as received.
        switch (msg.getType()) {
            case 1:
                updateSelectUI(msg.getEqPosition());
                break;
            case 2:
                updateSelectUI(-1);
                break;

            default:
        }
    }

    /**
     * Highlights the eq view (not the tile) for positions 0..4; for example, 3 unselects the
     * current view and selects rl_eq_rock.
     */
    private void updateSelectUI(int position) {
        switch (position) {
            case 1:
                restoreView(mSelectView, 1);
                zoomView(rl_eq_club, 1);
                break;
            case 0:
                restoreView(mSelectView, 0);
                zoomView(rl_eq_normal, 0);
                break;
            case 3:
                restoreView(mSelectView, 3);
                zoomView(rl_eq_rock, 3);
                break;
            case 4:
                restoreView(mSelectView, 4);
                zoomView(rl_eq_pop, 4);
                break;
            case 2:
                restoreView(mSelectView, 2);
                zoomView(rl_eq_vocal, 2);
                break;
            default:
                // Unknown positions only clear the current highlight.
                restoreView(mSelectView, -1);
                break;
        }
    }

    private void requestEqData() {
    }
}

/*
 * Shows either a connect prompt or a linked-TW panel and lets the user unlink. From onResume, a
 * main-looper Handler polls the TW status: syncTw sends the sync command and schedules itself
 * again after MsgCode.TIME_A_SECOND, and only onDestroy stops the loop. Each TwStatusMsg then
 * picks which panel is visible. Tapping unlink sends the unlink command and switches to the
 * connect prompt at once.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.eventmsg.BTStatusMsg;
import com.telnelor.bt.eventmsg.TwStatusMsg;
import com.telnelor.bt.interfaces.IDialogListen;
import com.telnelor.bt.manager.BTInfoManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkFragment extends BaseFragment implements IDialogListen {

    @BindView(R.id.ll_to_conn)
    LinearLayout ll_to_conn;

    @BindView(R.id.ll_tw)
    LinearLayout ll_tw;

    @BindView(R.id.tv_unlink)
    TextView tv_unlink;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_link;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init(View view) {
        super.init(view);

        // Only the linked case is set here; otherwise the panels keep their layout visibility
        // until a TwStatusMsg arrives.
        if (BTInfoManager.getInstance().isTwStatus()) {
            ll_to_conn.setVisibility(View.GONE);
            ll_tw.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests TW status and reschedules itself every 1 s. Removing the pending one first keeps a
     * single loop when onResume runs again.
     */
    private void syncTw() {
        BTApi.cmdSyncTw();
        mHandler.removeMessages(MsgCode.HANDLER_SYNC_TW_STATE_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_SYNC_TW_STATE_CODE, MsgCode.TIME_A_SECOND);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onHideHome();
            ((BaseActivity) getActivity()).setTv_title("LINK");
            ((BaseActivity) getActivity()).onHideBack();
        }

        syncTw();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDestroy() {
        // Clears the pending poll message; without this the handler would keep calling syncTw
        // after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initListener() {
        super.initListener();

        tv_unlink.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.tv_unlink) {
            BTApi.cmdUnLinkTw();

            // The panels switch right away rather than waiting for a status reply, and the next
            // TwStatusMsg still overrides this choice.
            ll_to_conn.setVisibility(View.VISIBLE);
            ll_tw.setVisibility(View.GONE);
        }

    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MsgCode.HANDLER_SYNC_TW_STATE_CODE) {
                syncTw();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChange(BTStatusMsg msg) {
        if (msg == null) return;
        //发现过状态后取消同步状态的handle

        mHandler.removeMessages(MsgCode.HANDLER_TW_CONN_DELAY_CODE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChange(TwStatusMsg msg) {
        if (msg == null) return;

        // Type 2 shows the linked panel; every other type, including 0 or unknown values, shows
        // the connect prompt.
        if (msg.getType() == 2) {
            ll_to_conn.setVisibility(View.GONE);
            ll_tw.setVisibility(View.VISIBLE);
        } else {
            ll_to_conn.setVisibility(View.VISIBLE);
            ll_tw.setVisibility(View.GONE);
        }

    }


}

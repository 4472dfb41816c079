/*
 * Shows loading, hint, failure and success states in an icon and a text view taken from a content
 * view, and times them through a Handler on the main looper. showLoading spins the icon and arms a
 * timeout message that turns into showHint("Timeout"). Each result method stops the spin and
 * schedules a close message that calls dismiss(). showFial and showSucc also cancel the pending
 * timeout. dismiss() drops every pending message and tells the IDialogListen; show() only notifies
 * that listener, leaving visibility to it.
 */
package com.telnelor.bt.mvp.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.interfaces.IDialogListen;
import com.telnelor.bt.util.TintUtil;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Loading and hint panel. Message HANDLER_DELAY_FINISH_MSG_CODE closes it, and
 * HANDLER_TIMEOUT_MSG_CODE turns a loading state that never gets a result into a "Timeout" hint.
 */
public class LoadView {
    private Context context;
    private ImageView img_hint_ico;
    private TextView tv_hint;

    /**
     * Rotation animator for the loading icon; clearAnimator sets it back to null.
     */
    private ObjectAnimator anim;

    public IDialogListen getDialogListen() {
        return dialogListen;
    }

    public void setDialogListen(IDialogListen dialogListen) {
        this.dialogListen = dialogListen;
    }

    private IDialogListen dialogListen;
    /**
     * Bound to the main looper, so both messages run on the UI thread regardless of which thread
     * posted them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //关闭
                case MsgCode.HANDLER_DELAY_FINISH_MSG_CODE:
                    dismiss();
                    break;
                //超时
                case MsgCode.HANDLER_TIMEOUT_MSG_CODE:
                    showHint("Timeout");
                    break;
            }
        }
    };

    public LoadView(Context context, View contentView) {
        this.context = context;
        init(contentView);
        AutoUtils.auto(contentView);
    }

    private void init(View contentView) {
        img_hint_ico = contentView.findViewById(R.id.img_hint_ico);
        tv_hint = contentView.findViewById(R.id.tv_hint);
    }

    /**
     * loading
     * 显示正在加载
     */
    public void showLoading(String msg) {
        // If the layout lacked the icon id, this and the other show methods do nothing.
        if (img_hint_ico == null)
            return;
        img_hint_ico.setImageResource(R.drawable.icon_hint_loading);
        // Concatenation turns a null msg into the text "null" instead of throwing.
        tv_hint.setText("" + msg);
        // Resetting before starting makes each loading spin begin at rotation 0.
        clearAnimator();
        startPropertyAnim();
        timeoutDismiss();
    }

    /**
     * 显示提示
     */
    public void showHint(String msg) {
        if (img_hint_ico == null)
            return;
        //立即清除动画，避免动画还在继续
        clearAnimator();
        img_hint_ico.setImageDrawable(TintUtil.setImgTint(context, R.drawable.icon_hint, R.color.hint_icon));
        tv_hint.setText("" + msg);
        // Removing before sending keeps a single pending close, so repeated calls restart the
        // delay rather than stacking closes.
        mHandler.removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE, MsgCode.TIME_FOUR_SECONDS);
    }

    /**
     * 显示失败
     */
    public void showFial(String msg) {
        if (img_hint_ico == null || context == null)
            return;
        //立即清除动画，避免动画还在继续
        clearAnimator();
        img_hint_ico.setImageDrawable(TintUtil.setImgTint(context, R.drawable.icon_hint, R.color.hint_icon_fail));
        tv_hint.setText("" + msg);
        // Cancels the loading timeout so a late timeout message cannot replace this result with
        // "Timeout".
        cancelTimeoutHandler();
        mHandler.removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE, MsgCode.TIME_THREE_SECONDS);
    }

    /**
     * 显示成功
     */
    public void showSucc(String msg) {
        if (img_hint_ico == null || context == null)
            return;
        //立即清除动画，避免动画还在继续
        clearAnimator();
        img_hint_ico.setImageResource(R.drawable.icon_succ);
        tv_hint.setText("" + msg);
        cancelTimeoutHandler();
        mHandler.removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE, MsgCode.TIME_THREE_SECONDS);
    }

    //自动关闭
    private void delayDismiss() {
        this.cancelTimeoutHandler();
        mHandler.removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE, MsgCode.TIME_THREE_SECONDS);
    }

    //35秒后超时
    private void timeoutDismiss() {
        mHandler.removeMessages(MsgCode.HANDLER_TIMEOUT_MSG_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_TIMEOUT_MSG_CODE, MsgCode.TIME_THIRTY_SECONDS_5);
    }

    //取消超时
    private void cancelTimeoutHandler() {
        mHandler.removeMessages(MsgCode.HANDLER_TIMEOUT_MSG_CODE);
    }

    /**
     * Only notifies the listener; nothing in this class changes visibility.
     */
    public void show() {
        if (dialogListen != null) {
            dialogListen.onShow();
        }
    }

    public void dismiss() {
        clearAnimator();
        cancelTimeoutHandler();
        mHandler.removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        // Clears every pending message, including the two removed above.
        mHandler.removeCallbacksAndMessages(null);
        if (dialogListen != null) {
            dialogListen.onDismiss();
        }
    }

    public void startPropertyAnim() {
        if (img_hint_ico == null)
            return;
        // Built once and reused; clearAnimator sets it to null so the next call builds a fresh
        // one.
        if (anim == null) {
            anim = ObjectAnimator.ofFloat(img_hint_ico, "rotation", 0f, 360f);
            anim.setInterpolator(new LinearInterpolator());
            // One full turn every 3000 ms at constant speed, repeating until cancelled.
            anim.setDuration(3000);
            anim.setRepeatCount(Animation.INFINITE);
        }
        anim.start();
    }

    public void clearAnimator() {
        if (anim != null)
            anim.cancel();
        // A zero-length 0 to 0 rotation, started and then cancelled, puts the icon back at
        // rotation 0 after a cancelled spin.
        anim = ObjectAnimator.ofFloat(img_hint_ico, "rotation", 0f, 0f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(0);
        if (anim != null) {
            anim.start();
            anim.cancel();
            anim = null;
        }
    }
}

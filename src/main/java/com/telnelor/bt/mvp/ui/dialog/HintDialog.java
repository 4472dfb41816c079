/*
 * Shows a non-cancelable hint made of an icon and one line of text, in loading, hint, failure or
 * success form, and schedules its own dismissal through a main-looper Handler. showLoading spins
 * the icon and schedules a timeout message that turns the dialog into a "Timeout" hint. The other
 * show methods stop the spin, cancel that timeout and schedule a delayed dismiss. dismiss removes
 * every pending message and resets the icon before notifying dialogListen and closing. The views
 * are found only in onCreate, so the show methods do nothing until show() has run once.
 */
package com.telnelor.bt.mvp.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.telnelor.bt.constant.MsgCode;
import com.telnelor.bt.interfaces.IDialogListen;
import com.telnelor.bt.util.TintUtil;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 提示框
 */

public class HintDialog extends AlertDialog {

    private ImageView img_hint_ico;
    private TextView tv_hint;

    //动画
    private ObjectAnimator anim;

    /*********
     * 对话框监听
     **********/
    private IDialogListen dialogListen;

    public IDialogListen getDialogListen() {
        return dialogListen;
    }

    public void setDialogListen(IDialogListen dialogListen) {
        this.dialogListen = dialogListen;
    }


    /******
     * Handler
     *******/
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgCode.HANDLER_DELAY_FINISH_MSG_CODE://消失
                    dismiss();
                    break;
                case MsgCode.HANDLER_TIMEOUT_MSG_CODE://默认Loading超时
                    // A loading state that is not replaced in time falls through to showHint,
                    // which then schedules the normal delayed dismissal.
                    showHint("Timeout");
                    break;
            }
        }
    };

    public HintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hint, null);
        setContentView(view);
        AutoUtils.auto(view);
        init(view);
    }

    /*****
     * 初始化View
     * @param view
     */
    private void init(View view) {
        img_hint_ico = (ImageView) view.findViewById(R.id.img_hint_ico);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
    }


    /******
     * 提示正在加载
     *****/
    public void showLoading(String msg) {
        if (img_hint_ico == null) return;
        img_hint_ico.setImageResource(R.drawable.icon_hint_loading);
        // Concatenating with an empty string means a null msg shows as the text "null" rather than
        // throwing.
        tv_hint.setText("" + msg);
        clearAnimator();
        startPropertyAnim();
        //显示超时
        timeoutDismiss();
    }

    /*******
     * 提示信息
     *******/
    public void showHint(String msg) {
        if (img_hint_ico == null || getContext() == null) return;
        clearAnimator();
        img_hint_ico.setImageDrawable(TintUtil.setImgTint(getContext(), R.drawable.icon_hint, R.color.hint_icon));
        tv_hint.setText("" + msg);
        delayDismiss();
    }

    /*******
     * 提示失败
     *******/
    public void showFial(String msg) {
        if (img_hint_ico == null || getContext() == null) return;
        clearAnimator();
        img_hint_ico.setImageDrawable(TintUtil.setImgTint(getContext(), R.drawable.icon_hint, R.color.hint_icon_fail));
        tv_hint.setText("" + msg);
        delayDismiss();
    }

    /*******
     * 提示加载成功
     *******/
    public void showSucc(String msg) {
        if (img_hint_ico == null || getContext() == null) return;
        clearAnimator();
        img_hint_ico.setImageResource(R.drawable.icon_succ);
        tv_hint.setText("" + msg);
        delayDismiss();
    }

    /*****
     * 提示隐藏
     *****/
    private void delayDismiss() {
        // Cancelling the pending timeout keeps a late timeout message from overwriting this result
        // with "Timeout". Removing the earlier dismiss message restarts the countdown, so two
        // hints in a row each get the full delay.
        cancelTimeoutHandler();
        mHandler.removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE, MsgCode.TIME_THREE_SECONDS);
    }

    private void timeoutDismiss() {
        mHandler.removeMessages(MsgCode.HANDLER_TIMEOUT_MSG_CODE);
        mHandler.sendEmptyMessageDelayed(MsgCode.HANDLER_TIMEOUT_MSG_CODE, MsgCode.TIME_THIRTY_SECONDS_5);
    }

    private void cancelTimeoutHandler() {
        mHandler.removeMessages(MsgCode.HANDLER_TIMEOUT_MSG_CODE);
    }

    @Override
    public void show() {
        super.show();
        if (dialogListen != null) {
            dialogListen.onShow();
        }
    }

    @Override
    public void dismiss() {
        clearAnimator();
        cancelTimeoutHandler();
        mHandler.removeMessages(MsgCode.HANDLER_DELAY_FINISH_MSG_CODE);
        // Passing null removes every callback and message still queued on this Handler, so nothing
        // fires after the dialog is closed.
        mHandler.removeCallbacksAndMessages(null);
        if (dialogListen != null) {
            dialogListen.onDismiss();
        }
        super.dismiss();
    }

    /********
     * 开始播放动画
     */
    public void startPropertyAnim() {
        if (img_hint_ico == null) return;
        if (anim == null) {
            // The icon turns once every 3000 ms at constant speed and repeats until cancelled; the
            // animator is reused for as long as anim is not null.
            anim = ObjectAnimator.ofFloat(img_hint_ico, "rotation", 0f, 360f);//旋转360°
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(3000);
            anim.setRepeatCount(ValueAnimator.INFINITE);
        }
        anim.start();
    }

    /**
     * 清理动画，并将图标旋转角度复位
     */
    public void clearAnimator() {
        if (anim != null) {
            anim.cancel();
        }
        // A zero-length animation from 0 to 0 degrees is started and cancelled at once to put the
        // icon's rotation back to 0, because cancelling the spin alone leaves the icon at whatever
        // angle it had reached. anim is then left null, so the next startPropertyAnim builds a
        // fresh animator.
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

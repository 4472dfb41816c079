/*
 * Shows a full-screen, non-cancelable dialog with a "LIGHTS" title, a back control that closes it
 * and a home control that sends the owning activity's task to the background. The layout is
 * inflated in onCreate, so the views exist only after the dialog has been shown once.
 */
package com.telnelor.bt.mvp.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.zhy.autolayout.utils.AutoUtils;

/***
 * 灯光组界面
 *
 */
public class LamplightGroupDialog extends AlertDialog implements View.OnClickListener {

    private LinearLayout ll_back, ll_home;

    private TextView tv_title;

    public LamplightGroupDialog(Context context) {
        // Only this constructor applies MyDialogStyle; the other two pass their arguments straight
        // to AlertDialog.
        super(context, R.style.MyDialogStyle);
    }

    public LamplightGroupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LamplightGroupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(View view) {
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("LIGHTS");
        initListener();
    }

    private void initListener() {
        if (ll_back != null) {
            ll_back.setOnClickListener(this);
        }
        if (ll_home != null) {
            ll_home.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setCancelable(false);
        init(getContext());
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lamplight_group, null);
        // MATCH_PARENT on both axes makes the content fill the dialog window instead of wrapping
        // to the layout's own size.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AutoUtils.auto(view);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // Back only closes the dialog. Home casts the context to Activity, so the dialog must be
        // built with an Activity context or that branch throws a ClassCastException.
        if (v.getId() == R.id.ll_back) {
            dismiss();
        } else if (v.getId() == R.id.ll_home) {
            ((Activity)getContext()).moveTaskToBack(true);
        }
    }
}

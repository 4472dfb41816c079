/*
 * Builds the same "LIGHTS" panel as the group dialog, where back closes it and home moves the
 * owning activity's task to the background. It inflates the panel in the constructor and hands it
 * over through setView, so the views and their click listeners are ready as soon as the object
 * exists, before show() is called.
 */
package com.telnelor.bt.mvp.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 关于灯光的选择
 */
public class LamplightSelectDialog extends AlertDialog implements View.OnClickListener {

    private LinearLayout ll_back, ll_home;

    private TextView tv_title;

    public LamplightSelectDialog(Context context) {
        super(context);
        // Each constructor runs init after super, so the title and listeners are set up whichever
        // constructor is used.
        init(context);
    }

    public LamplightSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public LamplightSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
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
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lamplight_group, null);
        // Set as the alert's view, which AlertDialog's onCreate keeps inside its own layout.
        setView(view);
        AutoUtils.auto(view);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // Home casts the context to Activity, so this dialog must be created with an Activity
        // context or a tap there throws a ClassCastException.
        if (v.getId() == R.id.ll_back) {
            dismiss();
        } else if (v.getId() == R.id.ll_home) {
            ((Activity)getContext()).moveTaskToBack(true);
        }
    }
}

/*
 * Shows a test screen on the activity_test layout with a fixed title and otherwise only the base
 * activity's behavior.
 */
package com.telnelor.bt.mvp.ui;

import android.view.View;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;

public class TestActivity extends BaseActivity{
    public TestActivity() {
        super();
    }

    @Override
    public void init(View view) {
        super.init(view);
        setTv_title("测试页面");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Messages passed to onMsg are ignored.
     */
    @Override
    public void onMsg(int what) {

    }
}

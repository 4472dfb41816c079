/*
 * Shows the activity_launch2 layout with BaseActivity's default behavior and ignores every message
 * passed to onMsg.
 */
package com.telnelor.bt.mvp.ui;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;

public class TestViewActivity extends BaseActivity{
    @Override
    public int getLayoutId() {
        return R.layout.activity_launch2;
    }

    @Override
    public void onMsg(int what) {
    }

}

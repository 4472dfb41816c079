/*
 * Base activity that sets up each screen in a fixed order and undoes it in onDestroy. onCreate
 * runs its setup once per instance and closes a launcher-started copy that is not the root of its
 * task. It then inflates getLayoutId(), binds views, passes LaunchActivity and this class to
 * AppStackManager.finishActivity before adding itself, and finds the optional back, home and title
 * views. After that it calls init, initListener, EventBus registration and the status-bar hooks. A
 * main-looper Handler forwards each message to both onMsg overloads, and onDestroy unregisters,
 * clears queued messages, and releases the presenter, the binding and the stack entry.
 */
package com.telnelor.bt.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnelor.bt.R;
import com.telnelor.bt.eventmsg.ClickMsg;
import com.telnelor.bt.interfaces.IPresenter;
import com.telnelor.bt.interfaces.ITint;
import com.telnelor.bt.interfaces.IView;
import com.telnelor.bt.manager.AppStackManager;
import com.telnelor.bt.manager.DialogManger;
import com.telnelor.bt.mvp.ui.activity.LaunchActivity;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.StatusBarUtil;
import com.telnelor.bt.util.TintUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends IPresenter>
        extends RxActivity implements IView, ITint, View.OnClickListener {
    protected P mPresenter;
    /**
     * 返回按钮控件
     */
    private LinearLayout ll_back;

    /**
     * 显示TextView
     */
    private TextView tv_title;

    /**
     * 返回主页按钮
     */
    private LinearLayout ll_home;

    /**
     * ButterKnife.binding 控制器
     */
    private Unbinder unbinder;

    /**
     * 是否可以返回
     */
    public boolean isBackFinish = true;

    /**
     * 设置状态栏背景
     */
    private int mStatusBarColor = R.color.bt_while;

    /**
     * 是否设置状态栏
     */
    public boolean isSettingStatusBar = true;
    /**
     * 是否已创建
     */
    private boolean isCreate = false;


    public int getStatusBarColor() {
        return mStatusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        mStatusBarColor = statusBarColor;
        // The color is stored either way so getStatusBarColor reflects it, but it reaches the
        // status bar only while isSettingStatusBar is true.
        if (isSettingStatusBar) {
            StatusBarUtil.setStatusBarColor(this, mStatusBarColor, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isCreate keeps the setup below from running twice on one instance; onDestroy clears it
        // again.
        if (isCreate) {
            return;
        }
        isCreate = true;
        // A non-root activity started by a launcher MAIN intent has other activities already below
        // it in the task, so this copy finishes at once and skips all setup.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        //关闭LaunchActivity
        AppStackManager.getAppManager().finishActivity(LaunchActivity.class);
        //关闭重复的Activity
        AppStackManager.getAppManager().finishActivity(getClass());
        //添加Activity到堆栈
        AppStackManager.getAppManager().addActivity(this);

        // These bar views are optional; layouts without them leave the fields null, and each
        // helper that touches them checks for null.
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // Subclass setup runs after views are bound and the bar views are found, and before
        // EventBus registration, so init may use bound views but should not expect events yet.
        init(null);
        initListener();
        EventBus.getDefault().register(this);
        // This hook runs before the color is applied, so a subclass can clear the
        // isSettingStatusBar field here and keep setStatusBarColor from touching the status bar.
        isSettingStatusBar();
        setStatusBarColor(getStatusBarColor());
    }

    public abstract int getLayoutId();

    @Override
    public void init(View view) {

    }

    @Override
    public void initListener() {
        if (ll_back != null) {
            ll_back.setOnClickListener(this);
        }
        if (ll_home != null) {
            ll_home.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button finishes this activity; the home button posts ClickMsg(1), the same
        // event goHome sends.
        if (v.getId() == R.id.ll_back) {
            finish();
            return;
        }
        if (v.getId() == R.id.ll_home) {
            EventBus.getDefault().post(new ClickMsg(1));
            return;
        }
    }

    /**
     * 跳转主页
     */
    public void goHome() {
        EventBus.getDefault().post(new ClickMsg(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receptionMy(int data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void setTv_title(String data) {
        if (tv_title != null) {
            tv_title.setText(data);
        }
    }

    /**
     * 隐藏左上角home按钮
     */
    public void onHideHome() {
        if (ll_home != null) {
            ll_home.setVisibility(View.GONE);
        }
    }

    public void onShowHome() {
        if (ll_home != null) {
            ll_home.setVisibility(View.VISIBLE);
        }
    }

    public void onHideBack() {
        if (ll_back != null) {
            ll_back.setVisibility(View.GONE);
        }
    }

    public void onShowBack() {
        if (ll_back != null) {
            ll_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isCreate is cleared alongside the EventBus unregistration so that setup and teardown
        // stay paired.
        isCreate = false;
        EventBus.getDefault().unregister(this);
        // Dropping queued messages keeps onMsg from running on an activity that is already
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.onDestroy();//释放资源
            mPresenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        DialogManger.getInstance().dismissAll();
        //从堆栈移除当前Activity
        AppStackManager.getAppManager().finishActivity(this);
    }

    /**
     * Runs on the main looper, so onMsg handlers may touch views; each message goes first to
     * onMsg(Message) and then to onMsg(int) with its what code.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onMsg(msg);
            onMsg(msg.what);
        }
    };

    public Handler getHandler() {
        return mHandler;
    }

    public abstract void onMsg(int msg);

    public void onMsg(Message msg) {

    }

    @Override
    public void onBackPressed() {
        // While isBackFinish is false, the back key is ignored entirely and the activity stays on
        // the stack.
        if (!isBackFinish) {
            return;
        }
        super.onBackPressed();
        LogUtil.i(getClass().getName() + "[onBackPressed]");
        AppStackManager.getAppManager().finishActivity(this);
    }

    @Override
    public void addTint(View view, int style, int color) {
        // ImageViews receive the tinted drawable as their image, and every other view receives it
        // as its background.
        if (view instanceof ImageView) {
            //imageView
            ((ImageView) view).setImageDrawable(TintUtil.setImgTintSelect(this, style,
                    color));
        } else {
            view.setBackground(TintUtil.setImgTintSelect(this, style, color));
        }
    }

    @Override
    public void clearTint(int style, int color) {
        // Only the style is used to clear the tint; the color argument is ignored.
        TintUtil.clearImgTint(this, style);
    }

    /**
     * 隐藏键盘
     */
    public void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden only when the input method is active and a focused view with
        // a window token exists; otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void isSettingStatusBar() {
    }
}

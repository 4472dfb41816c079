/*
 * Base fragment that inflates its layout once, reuses the same root view, and defers loadData
 * until the fragment is both visible and initialized. setUserVisibleHint records visibility and
 * init records view creation. Each of them calls isLoadData, so whichever of the two arrives last
 * triggers loadData. Since isMViewCreate is never reset, loadData runs again each time visibility
 * is later set true. Binding, init, initListener and EventBus registration happen only on the
 * first onViewCreated, and onDestroy undoes the binding and registration.
 */
package com.telnelor.bt.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.interfaces.ITint;
import com.telnelor.bt.interfaces.IView;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.TintUtil;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends BasePresenter> extends RxFragment
        implements IView, ITint, View.OnClickListener {

    public boolean isMViewCreate = false;

    public boolean isMVisible = false;
    protected T mPresenter;

    private View mView;

    private Unbinder unbinder;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isMVisible = isVisibleToUser;
        isLoadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unbinder == null check limits binding, init and registration to the first
        // onViewCreated; the cached view returns on later calls, and registering twice with
        // EventBus would throw.
        if (mView != null && unbinder == null) {
            unbinder = ButterKnife.bind(this, mView);
            init(mView);

            initListener();
            EventBus.getDefault().register(this);//注册EventBus
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated only on the first call and kept in mView, so later onCreateView calls return
        // the same view with its state intact.
        if (mView == null) {
            mView = inflater.inflate(getLayoutId(), null);
        }
        XLog.v("[onCreateView]");
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    public abstract int getLayoutId();


    @Override
    public void init( View view) {
        LogUtil.v(getClass().getSimpleName() + " [init] ");
        XLog.v("[init]");
        // The view-created flag is set before isLoadData, so a subclass that overrides init must
        // call super for lazy loading to work.
        isMViewCreate = true;
        AutoUtils.auto(view);
        isLoadData();
    }

    public void backstageView() {
    }


    @Override
    public void initListener() {
        LogUtil.v(getClass().getSimpleName() + " [initListener] ");
        XLog.v("[initListener]");
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 加载数据
     */
    public abstract void loadData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.v(getClass().getSimpleName() + " [onAttach] ");
        XLog.v("[onAttach]");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(getClass().getSimpleName() + " [onResume] ");
        // The keyboard is hidden every time the fragment resumes.
        hintKeyBoard();
    }

    public void hintKeyBoard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.v(getClass().getSimpleName() + " [onDestroyView] ");
        XLog.v("[onDestroyView]");

    }


    @Override
    public void onDetach() {
        LogUtil.v(getClass().getSimpleName() + " [onDetach] ");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        LogUtil.v("[onDestroy] ----------->" + getClass().getSimpleName());
        XLog.v("[onDestroy] unbinder:" + unbinder);
        // Unregistering only when a binding exists mirrors onViewCreated, which registers only
        // together with binding.
        if (unbinder != null) {
            LogUtil.w("[onDestroy] remove ----------->" + getClass().getSimpleName());
            unbinder.unbind();
            unbinder = null;
            //super.onDestroy方法之前先把EventBus 取消注册
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void isLoadData() {
        XLog.d("[isLoadData] isMVisible:" + isMVisible + " ," + "isMViewCreate:" + isMViewCreate);
        // Both flags must be true; for example, a fragment made visible before its view exists
        // waits until init sets isMViewCreate, and only then loads.
        if (isMVisible && isMViewCreate) {
            LogUtil.i(getClass().getSimpleName() + " [loadData] ");
            XLog.d("[isLoadData] ");
            loadData();
        }
    }

    public void recoverVisible() {
    }

    @Override
    public void addTint(View view, int style, int color) {
        // Same rule as the activity: ImageViews get the tinted drawable as their image, other
        // views as their background.
        if (view instanceof ImageView) {
            //imageView
            ((ImageView) view).setImageDrawable(TintUtil.setImgTintSelect(getActivity(), style,
                    color));
        } else {
            view.setBackground(TintUtil.setImgTintSelect(getActivity(), style, color));
        }
    }

    @Override
    public void clearTint(int style, int color) {
        // The color is unused; clearing depends on the style alone.
        TintUtil.clearImgTint(getContext(), style);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receptionMy(int data) {

    }
}

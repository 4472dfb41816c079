/*
 * Shows four fragments (music list, brightness, link and battery) as icon-only tabs in a
 * FragmentTabHost, and starts BTService when the screen is initialised. init starts the service,
 * lets AutoUtils scale the tab host and builds the tabs. Each tab's tag is its fragment's simple
 * class name. That name is stored in currentTab when a tab changes and is used by initTabHost to
 * select a tab again.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.mvp.service.BTService;
import com.telnelor.bt.mvp.ui.fragment.BatteryFragment;
import com.telnelor.bt.mvp.ui.fragment.BrightnessFragment;
import com.telnelor.bt.mvp.ui.fragment.LinkFragment;
import com.telnelor.bt.mvp.ui.fragment.MusicListFragment;
import com.telnelor.bt.util.IntentUtil;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.VerifyUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class MusicListActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    /**
     * The two arrays are parallel: index i pairs a fragment class with its tab icon. setTabHost
     * loops over the fragment array's length and uses the same index in the icon array, so both
     * arrays must keep the same length and order.
     */
    private Class[] mFragmentArray = {MusicListFragment.class, BrightnessFragment.class, LinkFragment.class, BatteryFragment.class};
    private int[] mImageViewArray = {R.drawable.icon_music, R.drawable.icon_brightness, R.drawable.icon_link, R.drawable.icon_battery};
    /**
     * Tag of the selected tab. When VerifyUtil reports it empty, initTabHost falls back to the
     * first fragment's name.
     */
    private String currentTab;
    /**
     * Keeps the TabSpec of the first tab, captured while setTabHost adds the tabs.
     */
    TabHost.TabSpec tabSpec0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("flt", this.getClass().getSimpleName() + "[onCreate]");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void init(View view) {
        super.init(view);
        IntentUtil.startService(MusicListActivity.this, BTService.class);
        AutoUtils.auto(mTabHost);
        initTabHost();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    public void initTabHost() {
        if (VerifyUtil.isEmpty(currentTab)) {
            currentTab = mFragmentArray[0].getSimpleName();
        }
        //初始化TabHost
        mTabHost.setup(MusicListActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
        setTabHost();
        // Attached after all tabs are added, so each later switch records its tag in currentTab.
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setCurrentTabByTag(currentTab);
    }

    private void setTabHost() {
        // With a null divider drawable, no separator is drawn between adjacent tab icons.
        mTabHost.getTabWidget().setDividerDrawable(null);
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mFragmentArray[i].getSimpleName()).setIndicator(getTabItemView(this, i));
            if (i == 0) {
                tabSpec0 = tabSpec;
            }
            LogUtil.d("[setTabHost] i=" + i + " ,fragment:" + mFragmentArray[i] + " ,tabSpec:" + tabSpec.getTag());
            //将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
        }
    }

    /**
     * 给Tab按钮设置图标
     */
    private View getTabItemView(Context context, int index) {
        View view = View.inflate(context, R.layout.tabhost_item, null);
        ImageView img_menu_item = (ImageView) view.findViewById(R.id.img_menu_item);
        // index picks the icon from mImageViewArray, so it must stay below that array's length of
        // 4.
        img_menu_item.setImageResource(mImageViewArray[index]);
        return view;
    }

    @Override
    public void onMsg(int action) {

    }

    @Override
    public void onTabChanged(String tabId) {
        LogUtil.v("[onTabChanged] tabId:" + tabId);
        // Storing the tag lets a later initTabHost call restore this tab instead of going back to
        // the first one.
        currentTab = tabId;
    }

}

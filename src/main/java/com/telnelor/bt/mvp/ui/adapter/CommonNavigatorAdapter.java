/*
 * Supplies MagicIndicator's CommonNavigator with one title view per string in mTitleList, plus a
 * line indicator for the selected title. Title clicks are not tied to a pager here. Each click is
 * passed with its index to the registered NavigatorSelectChanageLinstener and ignored if none is
 * set.
 */
package com.telnelor.bt.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.telnelor.bt.view.navigator.MyColorTransitionPagerTitleView;
import com.telnelor.bt.view.navigator.MySimplePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommonNavigatorAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {

    private Context mContext;
    private List<String> mTitleList;

    public CommonNavigatorAdapter(Context context, List<String> list) {
        mContext = context;
        mTitleList = list;
    }

    @Override
    public int getCount() {
        // A null title list gives zero titles.
        return mTitleList == null ? 0 : mTitleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The normal color is gray and the selected color is black. The view class decides how it
        // moves between them.
        MySimplePagerTitleView simplePagerTitleView = new MyColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(Color.GRAY);
        simplePagerTitleView.setSelectedColor(Color.BLACK);
        simplePagerTitleView.setText(mTitleList.get(index));
        // index is final so the click handler keeps the title's position. For example, tapping the
        // third title reports 2.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one registered after the titles
                // were built still receives clicks.
                if (linstener != null) {
                    linstener.onCheckChanage(v, index);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title's content instead of the full title slot.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }

    private NavigatorSelectChanageLinstener linstener;

    public void setNavigatorSelectChanageLinstener(NavigatorSelectChanageLinstener linstener) {
        this.linstener = linstener;
    }


    public interface NavigatorSelectChanageLinstener {
        void onCheckChanage(View view, int posi);
    }
}

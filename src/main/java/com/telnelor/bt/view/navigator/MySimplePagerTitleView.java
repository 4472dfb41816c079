package com.telnelor.bt.view.navigator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title of the music screen: like SimplePagerTitleView, and the selected title is drawn bold.
 * Fake bold keeps the text width, so the row and the indicator do not shift on selection.
 */
public class MySimplePagerTitleView extends SimplePagerTitleView {

    public MySimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setBold(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBold(false);
    }

    protected void setBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
        invalidate();
    }
}

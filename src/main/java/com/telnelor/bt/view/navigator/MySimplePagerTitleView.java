/*
 * Adds a bold switch to the library's simple pager title, for subclasses that mark the selected
 * tab.
 */
package com.telnelor.bt.view.navigator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title of the music screen: like SimplePagerTitleView, and setBold draws it bold.
 * Fake bold keeps the text width, so the row and the indicator do not shift on selection.
 */
public class MySimplePagerTitleView extends SimplePagerTitleView {

    public MySimplePagerTitleView(Context context) {
        super(context);
    }

    protected void setBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
        // Changing a flag on the paint does not redraw the view by itself, hence the invalidate.
        invalidate();
    }
}

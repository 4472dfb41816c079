/*
 * Pager tab title whose text colour is blended from the pager's leave and enter progress.
 * Selection itself only switches bold on and off, through the parent's setBold.
 */
package com.telnelor.bt.view.navigator;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * While the pager is swiped the colour blends between normal and selected colour in step with the
 * swipe, e.g. half way between two pages both titles show the middle colour.
 */
public class MyColorTransitionPagerTitleView extends MySimplePagerTitleView {

    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public MyColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    // The colour comes from onLeave / onEnter only; setting it here too would flash the final
    // colour for a frame while the pager still scrolls.
    @Override
    public void onSelected(int index, int totalCount) {
        setBold(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setBold(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        // leavePercent runs from 0 to 1 as this tab is left, moving the colour from mSelectedColor
        // toward mNormalColor.
        setTextColor((Integer) mEvaluator.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        // This mirrors onLeave: enterPercent 0 gives mNormalColor and 1 gives mSelectedColor, with
        // blends in between.
        setTextColor((Integer) mEvaluator.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }
}

/*
 * Item decoration that reserves mDividerSize pixels below each item in getItemOffsets and paints
 * the divider drawable into that strip in onDraw. Both methods read the same size, so the gap and
 * the painted strip always match.
 */
package com.telnelor.bt.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider drawable under each item of a vertical list. dividerSize is the gap (px) the divider
 * fills.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mDividerSize;
    private final Drawable mDivider;

    /**
     * orientation is VERTICAL, the one the app passes; drawableId is a drawable resource id.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerSize, int drawableId) {
        mDividerSize = dividerSize;
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable nothing is painted, but getItemOffsets still reserves the gap.
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The decoration offset lies outside the child's margin, so the strip starts below the
            // bottom margin.
            int top = child.getBottom() + params.bottomMargin;
            // The strip spans the list's width inside its horizontal padding and is mDividerSize
            // tall.
            mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerSize);
            mDivider.draw(c);
        }
    }
}

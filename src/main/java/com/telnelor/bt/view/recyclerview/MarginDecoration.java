/*
 * Item decoration that gives every RecyclerView item the same four offsets, fixed at construction.
 */
package com.telnelor.bt.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fixed margins (px) around every item of a RecyclerView, e.g. (0, 0, 0, 10) puts 10px under
 * each item.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public MarginDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, so neighbouring items add up: a bottom of 10 and a top
        // of 5 leave 15px between two items.
        outRect.set(left, top, right, bottom);
    }
}

/*
 * Configures RecyclerViews as vertical lists through one lazily created instance. Each helper sets
 * a new vertical LinearLayoutManager and adds one item decoration. That decoration is a bottom
 * margin, a custom divider with spacing, or the support library divider drawn with the app's line
 * drawable. addItemDecoration appends, so calling a helper twice on the same RecyclerView stacks
 * decorations.
 */
package com.telnelor.bt.manager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnelor.bt.R;
import com.telnelor.bt.util.DensityUtils;
import com.telnelor.bt.view.recyclerview.MarginDecoration;
import com.telnelor.bt.view.recyclerview.RecycleViewDivider;

public class RecyclerLayoutManage {
    private final String TAG = getClass().getSimpleName();

    private RecyclerLayoutManage() {
    }

    public static final RecyclerLayoutManage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily
     * and once, by the JVM's class initialization rules.
     */
    private static class SingletonHolder {
        private static final RecyclerLayoutManage INSTANCE = new RecyclerLayoutManage();
    }

    public void setVerticalViewLayoutManager(Context context, RecyclerView recycler, int paddingBottom) {
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // paddingBottom is passed through DensityUtils.getUnitAfterHeightValue first; only the
        // fourth MarginDecoration argument is non-zero.
        int unit = DensityUtils.getUnitAfterHeightValue(context, paddingBottom);
        recycler.addItemDecoration(new MarginDecoration(0, 0, 0, unit));
    }

    /**
     * drawable is a resource id handed to RecycleViewDivider together with the spacing scaled from
     * unit.
     */
    public void setVerticalLayoutManagerLine(Context context, RecyclerView recycler, int drawable, int unit) {
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        int space = DensityUtils.getUnitAfterHeightValue(context, unit);
        recycler.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, space, drawable));
    }

    public void setVerticalLayoutManagerLine(Context context, RecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        // Replaces the divider DividerItemDecoration takes from the theme by default.
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_item_line));
        recycler.addItemDecoration(decoration);
    }


}

/*
 * Drives a RelativeLayout panel holding two groups of twelve LinearLayout cells, lamplight1_* and
 * lamplight2_*. The constructor looks up all 24 cells, stores them in mList in a fixed order and
 * registers itself as the click listener of each. show makes the panel visible only when first is
 * true, and dismiss hides it. onClick remembers the last tapped cell in mCurrCheck and removes the
 * previous cell's divider drawable before switching.
 */
package com.telnelor.bt.mvp.ui.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnelor.bt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：管理LamplightGroup
 */

public class LamplightGroupView implements View.OnClickListener{

    /**
     * Container supplied by the caller; every cell lookup searches inside it, so it must hold all
     * 24 ll_lamplight ids, or a field stays null and initLinstener throws NullPointerException.
     */
    private RelativeLayout contentView;

    /**
     * First group of cells, stored at mList indices 0 to 11.
     */
    private LinearLayout ll_lamplight1_1;
    private LinearLayout ll_lamplight1_2;
    private LinearLayout ll_lamplight1_3;
    private LinearLayout ll_lamplight1_4;
    private LinearLayout ll_lamplight1_5;
    private LinearLayout ll_lamplight1_6;
    private LinearLayout ll_lamplight1_7;
    private LinearLayout ll_lamplight1_8;
    private LinearLayout ll_lamplight1_9;
    private LinearLayout ll_lamplight1_10;
    private LinearLayout ll_lamplight1_11;
    private LinearLayout ll_lamplight1_12;

    /**
     * Second group of cells, stored at mList indices 12 to 23.
     */
    private LinearLayout ll_lamplight2_1;
    private LinearLayout ll_lamplight2_2;
    private LinearLayout ll_lamplight2_3;
    private LinearLayout ll_lamplight2_4;
    private LinearLayout ll_lamplight2_5;
    private LinearLayout ll_lamplight2_6;
    private LinearLayout ll_lamplight2_7;
    private LinearLayout ll_lamplight2_8;
    private LinearLayout ll_lamplight2_9;
    private LinearLayout ll_lamplight2_10;
    private LinearLayout ll_lamplight2_11;
    private LinearLayout ll_lamplight2_12;

    /**
     * Cell clicked most recently; null until the first click.
     */
    private LinearLayout mCurrCheck;
    private int type;

    /**
     * Holds the 24 cells in fixed order, so index = (group − 1) × 12 + (cell − 1); for example
     * ll_lamplight2_3 sits at index 14.
     */
    private List<View> mList = new ArrayList<>();

    /**
     * initView has to run before initLinstener, because the listener setup dereferences the fields
     * that initView fills.
     */
    public LamplightGroupView(RelativeLayout contentView) {
        this.contentView = contentView;
        initView();
        initLinstener();
    }

    /**
     * first alone controls visibility, so calls with first false leave the panel as it is. A
     * negative position skips the lookup, while a position of 24 or more makes mList.get throw
     * IndexOutOfBoundsException.
     */
    public void show(boolean first, int type, int position){
        if (first){
            contentView.setVisibility(View.VISIBLE);
        }
        if (position >= 0){
            View v = mList.get(position);
        }
    }

    /**
     * GONE also drops the panel's layout space, unlike INVISIBLE.
     */
    public void dimiss(){
        contentView.setVisibility(View.GONE);
    }

    private void initView(){
        ll_lamplight1_1 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_1);
        ll_lamplight1_2 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_2);
        ll_lamplight1_3 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_3);
        ll_lamplight1_4 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_4);
        ll_lamplight1_5 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_5);
        ll_lamplight1_6 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_6);
        ll_lamplight1_7 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_7);
        ll_lamplight1_8 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_8);
        ll_lamplight1_9 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_9);
        ll_lamplight1_10 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_10);
        ll_lamplight1_11 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_11);
        ll_lamplight1_12 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight1_12);

        ll_lamplight2_1 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_1);
        ll_lamplight2_2 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_2);
        ll_lamplight2_3 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_3);
        ll_lamplight2_4 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_4);
        ll_lamplight2_5 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_5);
        ll_lamplight2_6 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_6);
        ll_lamplight2_7 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_7);
        ll_lamplight2_8 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_8);
        ll_lamplight2_9 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_9);
        ll_lamplight2_10 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_10);
        ll_lamplight2_11 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_11);
        ll_lamplight2_12 = (LinearLayout) contentView.findViewById(R.id.ll_lamplight2_12);

        // Clearing first keeps mList at exactly 24 entries even if initView runs again.
        mList.clear();
        mList.add(ll_lamplight1_1);
        mList.add(ll_lamplight1_2);
        mList.add(ll_lamplight1_3);
        mList.add(ll_lamplight1_4);
        mList.add(ll_lamplight1_5);
        mList.add(ll_lamplight1_6);
        mList.add(ll_lamplight1_7);
        mList.add(ll_lamplight1_8);
        mList.add(ll_lamplight1_9);
        mList.add(ll_lamplight1_10);
        mList.add(ll_lamplight1_11);
        mList.add(ll_lamplight1_12);

        mList.add(ll_lamplight2_1);
        mList.add(ll_lamplight2_2);
        mList.add(ll_lamplight2_3);
        mList.add(ll_lamplight2_4);
        mList.add(ll_lamplight2_5);
        mList.add(ll_lamplight2_6);
        mList.add(ll_lamplight2_7);
        mList.add(ll_lamplight2_8);
        mList.add(ll_lamplight2_9);
        mList.add(ll_lamplight2_10);
        mList.add(ll_lamplight2_11);
        mList.add(ll_lamplight2_12);

    }

    /**
     * All 24 cells share this one listener, so onClick tells them apart only by view id.
     */
    private void initLinstener(){
        ll_lamplight1_1.setOnClickListener(this);
        ll_lamplight1_2.setOnClickListener(this);
        ll_lamplight1_3.setOnClickListener(this);
        ll_lamplight1_4.setOnClickListener(this);
        ll_lamplight1_5.setOnClickListener(this);
        ll_lamplight1_6.setOnClickListener(this);
        ll_lamplight1_7.setOnClickListener(this);
        ll_lamplight1_8.setOnClickListener(this);
        ll_lamplight1_9.setOnClickListener(this);
        ll_lamplight1_10.setOnClickListener(this);
        ll_lamplight1_11.setOnClickListener(this);
        ll_lamplight1_12.setOnClickListener(this);
        ll_lamplight2_1.setOnClickListener(this);
        ll_lamplight2_2.setOnClickListener(this);
        ll_lamplight2_3.setOnClickListener(this);
        ll_lamplight2_4.setOnClickListener(this);
        ll_lamplight2_5.setOnClickListener(this);
        ll_lamplight2_6.setOnClickListener(this);
        ll_lamplight2_7.setOnClickListener(this);
        ll_lamplight2_8.setOnClickListener(this);
        ll_lamplight2_9.setOnClickListener(this);
        ll_lamplight2_10.setOnClickListener(this);
        ll_lamplight2_11.setOnClickListener(this);
        ll_lamplight2_12.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The old cell loses its divider before the new one is recorded. On the first click
        // mCurrCheck is null, so nothing is cleared.
        if (mCurrCheck != null){
            mCurrCheck.setDividerDrawable(null);
        }
        switch (v.getId()){
            case R.id.ll_lamplight1_1:
                break;
            case R.id.ll_lamplight1_2:
                break;
            case R.id.ll_lamplight1_3:
                break;
            case R.id.ll_lamplight1_4:
                break;
            case R.id.ll_lamplight1_5:
                break;
            case R.id.ll_lamplight1_6:
                break;
            case R.id.ll_lamplight1_7:
                break;
            case R.id.ll_lamplight1_8:
                break;
            case R.id.ll_lamplight1_9:
                break;
            case R.id.ll_lamplight1_10:
                break;
            case R.id.ll_lamplight1_11:
                break;
            case R.id.ll_lamplight1_12:
                break;
            case R.id.ll_lamplight2_1:
                break;
            case R.id.ll_lamplight2_2:
                break;
            case R.id.ll_lamplight2_3:
                break;
            case R.id.ll_lamplight2_4:
                break;
            case R.id.ll_lamplight2_5:
                break;
            case R.id.ll_lamplight2_6:
                break;
            case R.id.ll_lamplight2_7:
                break;
            case R.id.ll_lamplight2_8:
                break;
            case R.id.ll_lamplight2_9:
                break;
            case R.id.ll_lamplight2_10:
                break;
            case R.id.ll_lamplight2_11:
                break;
            case R.id.ll_lamplight2_12:
                break;
        }

        // The cast holds because only the 24 LinearLayout cells are registered with this listener.
        // Tapping the same cell twice clears its divider and then stores it again.
        mCurrCheck = (LinearLayout) v;
    }
}

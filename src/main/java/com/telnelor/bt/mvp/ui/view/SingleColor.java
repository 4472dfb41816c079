/*
 * Drives a panel of twelve selectable rows inside the given RelativeLayout, one light mode at a
 * time. show stores the mode in type, sets the title and re-selects the row saved in DataManager.
 * A row click sends the mode and the 1-based row number through BTApi, saves "type-row" with
 * SPUtils, stores the 0-based index in DataManager and selects that row. At most one row is
 * selected, tracked in mCurrZoomView, and recoverStatus clears it along with the saved values. The
 * constructor must call initView before initLinstener, since the listeners go onto the views
 * initView finds.
 */
package com.telnelor.bt.mvp.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.manager.DataManager;
import com.telnelor.bt.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleColor implements View.OnClickListener{
    private RelativeLayout contentView;

    private TextView tv_singer_title;
    private TextView tv_sl_dependent;
    private ImageView img_singer1_1;
    private LinearLayout ll_singer1_1;
    private LinearLayout ll_singer1_2;
    private LinearLayout ll_singer1_3;
    private LinearLayout ll_singer1_4;
    private LinearLayout ll_singer1_5;
    private LinearLayout ll_singer1_6;
    private LinearLayout ll_singer1_7;
    private LinearLayout ll_singer1_8;
    private LinearLayout ll_singer1_9;
    private LinearLayout ll_singer1_10;
    private LinearLayout ll_singer1_11;
    private LinearLayout ll_singer1_12;
    /**
     * The single row currently selected, or null; every highlight change goes through this field
     * so only one row stays selected.
     */
    private View mCurrZoomView;
    /**
     * Row clicked last; its divider drawable is cleared on the next click.
     */
    private LinearLayout mCurrCheck;
    /**
     * The twelve rows in layout order, so list index 0 to 11 is the 0-based row number used by
     * zoomView, directzoomView and DataManager.
     */
    private List<View> mList = new ArrayList<>();

    /**
     * Read only for its Context when saving; a null value turns off the SPUtils save in
     * updateSwitch.
     */
    private ImageView img_on_off;
    //1 flashing
    //2 beat pulse
    //3 beat match
    //4 solid color
    private int type;
    public SingleColor(RelativeLayout contentView,ImageView img_on_off){
        this.contentView = contentView;
        initView();
        initLinstener();
        // Assigned after the listeners are set; it is only read during click handling, which
        // cannot run inside this constructor.
        this.img_on_off = img_on_off;
    }

    /**
     * Only types 1 to 4 change the title; any other value leaves the previous title but is still
     * stored. The saved row is highlighted only when this type matches DataManager's brightness
     * type; otherwise any highlight is cleared. With show false the visibility is left as it
     * was.
     */
    public void show (boolean show , int type, int position) {
        if(show){
            contentView.setVisibility(View.VISIBLE);
        }
        XLog.d("[show] type:" +type +" ,position:" +position);
        switch(type){
            case 1:
                tv_sl_dependent.setVisibility(View.GONE);
                tv_singer_title.setText("[Flashing]");
                break;
            case 2:
                tv_sl_dependent.setVisibility(View.VISIBLE);
                tv_singer_title.setText("[Beat Pulse]");
                break;
            case 3:
                tv_sl_dependent.setVisibility(View.VISIBLE);
                tv_singer_title.setText("[Beat Match]");
                break;
            case 4:
                tv_sl_dependent.setVisibility(View.GONE);
                tv_singer_title.setText("[Solid Color]");
                break;
        }
        this.type = type;

        if(type == DataManager.getInstance().getBrightnessType()) {
            directzoomView(position);
        }else{
            directRestoreView();
        }

    }
    /**
     * Hides the panel only; type and the selected row stay as they are until the next show or
     * recoverStatus call replaces them.
     */
    public void dimiss() {
        if(contentView != null){
            contentView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tv_sl_dependent= (TextView) contentView.findViewById(R.id.tv_sl_dependent);
        tv_singer_title= (TextView) contentView.findViewById(R.id.tv_singer_title);
        ll_singer1_1= (LinearLayout) contentView.findViewById(R.id.ll_singer1_1);
        ll_singer1_2= (LinearLayout) contentView.findViewById(R.id.ll_singer1_2);
        ll_singer1_3= (LinearLayout) contentView.findViewById(R.id.ll_singer1_3);
        ll_singer1_4= (LinearLayout) contentView.findViewById(R.id.ll_singer1_4);
        ll_singer1_5= (LinearLayout) contentView.findViewById(R.id.ll_singer1_5);
        ll_singer1_6= (LinearLayout) contentView.findViewById(R.id.ll_singer1_6);
        ll_singer1_7= (LinearLayout) contentView.findViewById(R.id.ll_singer1_7);
        ll_singer1_8= (LinearLayout) contentView.findViewById(R.id.ll_singer1_8);
        ll_singer1_9= (LinearLayout) contentView.findViewById(R.id.ll_singer1_9);
        ll_singer1_10= (LinearLayout) contentView.findViewById(R.id.ll_singer1_10);
        ll_singer1_11= (LinearLayout) contentView.findViewById(R.id.ll_singer1_11);
        ll_singer1_12= (LinearLayout) contentView.findViewById(R.id.ll_singer1_12);
        img_singer1_1 = (ImageView) contentView.findViewById(R.id.img_singer1_1);

        // Clearing first keeps exactly twelve entries if initView runs again; the add order below
        // fixes each row's index.
        mList.clear();
        mList.add(ll_singer1_1);
        mList.add(ll_singer1_2);
        mList.add(ll_singer1_3);
        mList.add(ll_singer1_4);
        mList.add(ll_singer1_5);
        mList.add(ll_singer1_6);
        mList.add(ll_singer1_7);
        mList.add(ll_singer1_8);
        mList.add(ll_singer1_9);
        mList.add(ll_singer1_10);
        mList.add(ll_singer1_11);
        mList.add(ll_singer1_12);
    }

    private void initLinstener() {
        ll_singer1_1.setOnClickListener(this);
        ll_singer1_2.setOnClickListener(this);
        ll_singer1_3.setOnClickListener(this);
        ll_singer1_4.setOnClickListener(this);
        ll_singer1_5.setOnClickListener(this);
        ll_singer1_6.setOnClickListener(this);
        ll_singer1_7.setOnClickListener(this);
        ll_singer1_8.setOnClickListener(this);
        ll_singer1_9.setOnClickListener(this);
        ll_singer1_10.setOnClickListener(this);
        ll_singer1_11.setOnClickListener(this);
        ll_singer1_12.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Drops the previous row's divider before handling the new click; on the first click
        // mCurrCheck is null and this is skipped.
        if (mCurrCheck!=null)
        {
            mCurrCheck.setDividerDrawable(null);
        }
        // Each case sends the 1-based row number and stores the 0-based index: for row 5, BTApi
        // gets (type, 5), SPUtils gets "type-5", DataManager gets (type, 4) and zoomView(4)
        // selects mList index 4. type is whatever the last show or recoverStatus set, or 0 if
        // neither ran.
        switch (view.getId()) {
            case R.id.ll_singer1_1:
                BTApi.cmdUpdateLights(type,1);
                updateSwitch(1);
                zoomView(0);
                DataManager.getInstance().setBrightness(type,0);

                break;
            case R.id.ll_singer1_2:
                BTApi.cmdUpdateLights(type,2);
                DataManager.getInstance().setBrightness(type,1);
                updateSwitch(2);
                zoomView(1);
                break;
            case R.id.ll_singer1_3:
                BTApi.cmdUpdateLights(type,3);
                updateSwitch(3);
                DataManager.getInstance().setBrightness(type,2);
                zoomView(2);
                break;
            case R.id.ll_singer1_4:
                BTApi.cmdUpdateLights(type,4);
                updateSwitch(4);
                DataManager.getInstance().setBrightness(type,3);
                zoomView(3);
                break;
            case R.id.ll_singer1_5:
                BTApi.cmdUpdateLights(type,5);
                updateSwitch(5);
                DataManager.getInstance().setBrightness(type,4);
                zoomView(4);
                break;
            case R.id.ll_singer1_6:
                BTApi.cmdUpdateLights(type,6);
                updateSwitch(6);
                DataManager.getInstance().setBrightness(type,5);
                zoomView(5);
                break;
            case R.id.ll_singer1_7:
                BTApi.cmdUpdateLights(type,7);
                updateSwitch(7);
                DataManager.getInstance().setBrightness(type,6);
                zoomView(6);
                break;
            case R.id.ll_singer1_8:
                BTApi.cmdUpdateLights(type,8);
                updateSwitch(8);
                DataManager.getInstance().setBrightness(type,7);
                zoomView(7);
                break;
            case R.id.ll_singer1_9:
                BTApi.cmdUpdateLights(type,9);
                updateSwitch(9);
                DataManager.getInstance().setBrightness(type,8);
                zoomView(8);
                break;
            case R.id.ll_singer1_10:
                BTApi.cmdUpdateLights(type,10);
                updateSwitch(10);
                DataManager.getInstance().setBrightness(type,9);
                zoomView(9);
                break;
            case R.id.ll_singer1_11:
                BTApi.cmdUpdateLights(type,11);
                updateSwitch(11);
                DataManager.getInstance().setBrightness(type,10);
                zoomView(10);
                break;
            case R.id.ll_singer1_12:
                BTApi.cmdUpdateLights(type,12);
                updateSwitch(12);
                DataManager.getInstance().setBrightness(type,11);
                zoomView(11);
                break;
        }
        // The cast holds because only the twelve LinearLayout rows register this listener.
        mCurrCheck = (LinearLayout)view;
    }

    /**
     * Saves type + "-" + position, e.g. type 2 and row 5 give "2-5"; nothing is saved when no
     * img_on_off was passed in.
     */
    private void updateSwitch(int position){
        if(img_on_off!=null) {
            SPUtils.saveLamplight(img_on_off.getContext(), type + "-" + position);
        }
    }

    /**
     * Clears the current selection unless it is already the row at position, so clicking the
     * selected row keeps it; e.g. with index 3 selected, restoreView(3) returns at once, while
     * restoreView(5) or an out-of-range index unselects row 3. Nothing happens when the views were
     * not found.
     */
    public void restoreView(int position) {
        XLog.d("[restoreView] position:" +position);
        if(img_singer1_1 !=null) {
            if (mCurrZoomView != null) {
                if (position >= 0 && position < mList.size()) {
                    if (mList.get(position).getId() == mCurrZoomView.getId()) {
                        return;
                    }
                }
                mCurrZoomView.setSelected(false);
                mCurrZoomView = null;
            }
        }
    }
    /**
     * Drops the current selection whatever row it is, unlike restoreView.
     */
    public void directRestoreView() {
        XLog.d("[directRestoreView]");
        if(img_singer1_1 !=null) {
            if (mCurrZoomView != null) {
                mCurrZoomView.setSelected(false);
                mCurrZoomView = null;
            }
        }
    }
    /**
     * Clears any selection first, then selects mList index position; an index outside 0 to 11,
     * such as 12 or -1, leaves no row selected. show uses this to redraw from the saved
     * DataManager index.
     */
    public void directzoomView(int position) {
        directRestoreView();
        if(img_singer1_1 !=null) {
            View view = null;
            for (int i = 0;i<mList.size();i++){
                if (i==position){
                    view = mList.get(i);
                    break;
                }
            }
            if (view != null) {
                if (mCurrZoomView != null && mCurrZoomView.getId() == view.getId()) {
                    return;
                }
                view.setSelected(true);
                mCurrZoomView = view;
            }
        }
    }
    /**
     * Click path: like directzoomView but clears through restoreView, so clicking the row that is
     * already selected leaves it selected without extra setSelected calls.
     */
    public void zoomView(int position) {
        restoreView(position);
        if(img_singer1_1 !=null) {
            View view = null;
            for (int i = 0;i<mList.size();i++){
                if (i==position){
                    view = mList.get(i);
                    break;
                }
            }
            if (view != null) {
                if (mCurrZoomView != null && mCurrZoomView.getId() == view.getId()) {
                    return;
                }
                view.setSelected(true);
                mCurrZoomView = view;
            }
        }
    }
    /**
     * Resets to no mode and no row: type becomes -1, every row is unselected, SPUtils gets "-1--1"
     * (type -1, position -1) and DataManager gets (-1, -1).
     */
    public void recoverStatus() {
        type = -1;
        for (int i = 0; i<mList.size();i++){
            if (mList.get(i)!=null){
                mList.get(i).setSelected(false);
            }
        }
        updateSwitch(-1);
        DataManager.getInstance().setBrightness(-1,-1);
        if(mCurrZoomView !=null) {
            mCurrZoomView.setSelected(false);
        }

        mCurrZoomView = null;

    }
}

/*
 * Drives a panel of twelve brightness cells for one of four lighting modes inside the given
 * RelativeLayout. show() sets the title and the visibility of the volume label from the mode,
 * stores the mode in type, and highlights the stored cell only when DataManager's brightness type
 * matches that mode. A tap on cell n (1 to 12) sends BTApi.cmdUpdateLights(type, n), saves
 * "type-n" through SPUtils, stores (type, n-1) in DataManager and marks that cell selected. At
 * most one cell is selected at a time, tracked in mCurrZoomView. recoverStatus() clears every
 * selection and resets the stored values to -1.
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

public class DoubleColor implements View.OnClickListener {
    /**
     * The one cell currently marked selected, or null; every select and deselect path reads and
     * updates this field.
     */
    private View mCurrZoomView;
    /**
     * Last tapped cell; its divider drawable is cleared at the start of the next tap.
     */
    private LinearLayout mCurrCheck;
    /**
     * Cells in order, so index i holds ll_lamplight1_(i+1); the 0-based positions stored in
     * DataManager and passed to zoomView index into this list.
     */
    private List<View> mList = new ArrayList<>();
    /**
     * Mode sent with each light command: 0 until show() runs, and -1 after recoverStatus().
     */
    private int type;


    private TextView tv_db_volume_dependent;//音量
    private TextView tv_double_title;//标题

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
    private RelativeLayout contentView;
    private ImageView img_lamplight1_1;
    private ImageView img_on_off;


    /**
     * initView must run before initLinstener because listeners are attached to the views it finds;
     * the layout must contain all twelve cell ids, or listener registration throws
     * NullPointerException.
     */
    public DoubleColor(RelativeLayout contentView, ImageView img_on_off) {
        this.contentView = contentView;
        initView();
        initLinstener();
        this.img_on_off = img_on_off;
    }


    /**
     * position 亮度位置
     */
    public void show(boolean show, int type, int position) {
        // Passing false does not hide the panel; it only skips making it visible, and the title,
        // label and selection still update.
        if (show)
            contentView.setVisibility(View.VISIBLE);
        XLog.d("[show] type:" + type + " ," + "position:" + position);
        // A type outside 1 to 4 leaves the title and label as they were, but it is still stored
        // below and used for later commands.
        switch (type) {
            case 1:
                tv_db_volume_dependent.setVisibility(View.GONE);
                tv_double_title.setText("[Flashing]");
                break;
            case 2:
                tv_db_volume_dependent.setVisibility(View.VISIBLE);
                tv_double_title.setText("[Beat Pulse]");
                break;
            case 3:
                tv_db_volume_dependent.setVisibility(View.VISIBLE);
                tv_double_title.setText("[Beat Match]");
                break;
            case 4:
                tv_db_volume_dependent.setVisibility(View.GONE);
                tv_double_title.setText("[Solid Color]");
                break;
        }
        // Example: type 2 and position 5 while DataManager's brightness type is 2 select mList[5],
        // which is ll_lamplight1_6; any other stored brightness type clears the selection instead.
        this.type = type;
        //如果是当前显示亮度和type是对应的就缩放，否则不缩放
        if (type == DataManager.getInstance().getBrightnessType())
            directzoomView(position);
        else
            directRestoreView();
    }

    public void recoverStatus() {
        type = -1;
        // The list holds the twelve views found in initView, so the null check only matters for
        // ids missing from the layout.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) != null) {
                mList.get(i).setSelected(false);
            }
        }
        // Runs after type is set to -1, so the saved value is "-1--1".
        updateSwitch(-1);
        DataManager.getInstance().setBrightness(-1, -1);
        if (mCurrZoomView != null)
            mCurrZoomView.setSelected(false);
        mCurrZoomView = null;
    }

    public void dimiss() {
        if (contentView != null)
            contentView.setVisibility(View.GONE);
    }

    private void initView() {
        tv_db_volume_dependent = contentView.findViewById(R.id.tv_db_volume_dependent);
        tv_double_title = contentView.findViewById(R.id.tv_double_title);
        ll_lamplight1_1 = contentView.findViewById(R.id.ll_lamplight1_1);
        ll_lamplight1_2 = contentView.findViewById(R.id.ll_lamplight1_2);
        ll_lamplight1_3 = contentView.findViewById(R.id.ll_lamplight1_3);
        ll_lamplight1_4 = contentView.findViewById(R.id.ll_lamplight1_4);
        ll_lamplight1_5 = contentView.findViewById(R.id.ll_lamplight1_5);
        ll_lamplight1_6 = contentView.findViewById(R.id.ll_lamplight1_6);
        ll_lamplight1_7 = contentView.findViewById(R.id.ll_lamplight1_7);
        ll_lamplight1_8 = contentView.findViewById(R.id.ll_lamplight1_8);
        ll_lamplight1_9 = contentView.findViewById(R.id.ll_lamplight1_9);
        ll_lamplight1_10 = contentView.findViewById(R.id.ll_lamplight1_10);
        ll_lamplight1_11 = contentView.findViewById(R.id.ll_lamplight1_11);
        ll_lamplight1_12 = contentView.findViewById(R.id.ll_lamplight1_12);
        img_lamplight1_1 = contentView.findViewById(R.id.img_lamplight1_1);

        // Cleared first so the list holds exactly twelve entries in cell order.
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
    }


    private void initLinstener() {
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
    }


    @Override
    public void onClick(View v) {

        // Runs for any tap, before the tapped view replaces mCurrCheck at the end of this method.
        if (mCurrCheck != null) {
            mCurrCheck.setDividerDrawable(null);
        }

        // Cell n sends n and saves n, but stores and selects index n-1; for example, tapping
        // ll_lamplight1_3 in type 4 sends (4, 3), saves "4-3", stores (4, 2) and selects mList[2].
        switch (v.getId()) {
            case R.id.ll_lamplight1_1:
                BTApi.cmdUpdateLights(type, 1);
                updateSwitch(1);
                DataManager.getInstance().setBrightness(type, 0);
                zoomView(0);
                break;
            case R.id.ll_lamplight1_2:
                BTApi.cmdUpdateLights(type, 2);
                updateSwitch(2);
                DataManager.getInstance().setBrightness(type, 1);
                zoomView(1);
                break;
            case R.id.ll_lamplight1_3:
                BTApi.cmdUpdateLights(type, 3);
                updateSwitch(3);
                DataManager.getInstance().setBrightness(type, 2);
                zoomView(2);
                break;
            case R.id.ll_lamplight1_4:
                BTApi.cmdUpdateLights(type, 4);
                updateSwitch(4);
                DataManager.getInstance().setBrightness(type, 3);
                zoomView(3);
                break;

            case R.id.ll_lamplight1_5:
                BTApi.cmdUpdateLights(type, 5);
                updateSwitch(5);
                DataManager.getInstance().setBrightness(type, 4);
                zoomView(4);
                break;

            case R.id.ll_lamplight1_6:
                BTApi.cmdUpdateLights(type, 6);
                updateSwitch(6);
                DataManager.getInstance().setBrightness(type, 5);
                zoomView(5);
                break;

            case R.id.ll_lamplight1_7:
                BTApi.cmdUpdateLights(type, 7);
                updateSwitch(7);
                DataManager.getInstance().setBrightness(type, 6);
                zoomView(6);
                break;

            case R.id.ll_lamplight1_8:
                BTApi.cmdUpdateLights(type, 8);
                updateSwitch(8);
                DataManager.getInstance().setBrightness(type, 7);
                zoomView(7);
                break;

            case R.id.ll_lamplight1_9:
                BTApi.cmdUpdateLights(type, 9);
                updateSwitch(9);
                DataManager.getInstance().setBrightness(type, 8);
                zoomView(8);
                break;

            case R.id.ll_lamplight1_10:
                BTApi.cmdUpdateLights(type, 10);
                updateSwitch(10);
                DataManager.getInstance().setBrightness(type, 9);
                zoomView(9);
                break;

            case R.id.ll_lamplight1_11:
                BTApi.cmdUpdateLights(type, 11);
                updateSwitch(11);
                DataManager.getInstance().setBrightness(type, 10);
                zoomView(10);
                break;
            case R.id.ll_lamplight1_12:
                BTApi.cmdUpdateLights(type, 12);
                updateSwitch(12);
                DataManager.getInstance().setBrightness(type, 11);
                zoomView(11);
                break;
        }
        // The cast holds because this listener is registered only on the twelve LinearLayout
        // cells.
        mCurrCheck = (LinearLayout) v;
    }


    /**
     * 更新开关
     */
    private void updateSwitch(int pos) {
        XLog.d("[updateSwitch] type:" + type + " ," + "position:" + pos);
        // img_on_off serves only as the Context source here, so nothing is saved when it is null.
        if (img_on_off != null) {
            SPUtils.saveLamplight(img_on_off.getContext(), type + "-" + pos);
        }
    }

    //恢复上一次背景
    public void restoreView(int position) {
        // Both zoom paths require img_lamplight1_1 to have been found in the layout; otherwise
        // selection state never changes.
        if (img_lamplight1_1 != null && mCurrZoomView != null) {
            // If position already points at the selected cell, the selection is kept; any other
            // position, including an out-of-range one, deselects it.
            if (position >= 0 && position < mList.size() && mList.get(position).getId() == mCurrZoomView.getId())
                return;
            mCurrZoomView.setSelected(false);
            mCurrZoomView = null;
        }
    }
    //恢复上一次背景
    public void directRestoreView(){
        XLog.d("[directRestoreView]");
        if (img_lamplight1_1 != null && mCurrZoomView != null) {
            mCurrZoomView.setSelected(false);
            mCurrZoomView = null;
        }
    }
    //放大最新背景
    public void directzoomView(int position) {
        // Clears the current selection first, so the matching cell is always set selected again.
        directRestoreView();
        if (img_lamplight1_1 != null) {
            View currView = null;
            // Picks mList[position] only when 0 <= position < 12; a value such as -1 from
            // recoverStatus leaves no cell selected.
            for (int i = 0; i < mList.size(); i++) {
                if (i == position) {
                    currView = mList.get(i);
                    break;
                }
            }
            if (currView != null) {
                if (mCurrZoomView != null && mCurrZoomView.getId() == currView.getId())
                    return;
                currView.setSelected(true);
                mCurrZoomView = currView;
            }
        }
    }


    //放大最新背景
    public void zoomView(int position) {
        // Unlike directzoomView, this keeps the selection when the same cell is tapped again, and
        // the id check below then returns early.
        restoreView(position);
        if (img_lamplight1_1 != null) {
            View currView = null;
            for (int i = 0; i < mList.size(); i++) {
                if (i == position) {
                    currView = mList.get(i);
                    break;
                }
            }
            if (currView != null) {
                if (mCurrZoomView != null && mCurrZoomView.getId() == currView.getId())
                    return;
                currView.setSelected(true);
                mCurrZoomView = currView;
            }
        }
    }


}

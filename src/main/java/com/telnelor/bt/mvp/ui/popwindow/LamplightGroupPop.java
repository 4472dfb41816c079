/*
 * Full-width dropdown popup inflated from dialog_lamplight_group, focusable and dismissed by a
 * touch outside it. Each of the three showAsDropDown overrides sets the height first on API 24 (N)
 * and above, then hands off to PopupWindow. The one-argument form sizes the popup to reach from
 * the anchor's bottom edge down to the screen bottom. The two offset forms use a fixed height from
 * DensityUtils. Below API 24 no height is set in these methods, so the popup keeps whatever height
 * it already had.
 */
package com.telnelor.bt.mvp.ui.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telnelor.bt.R;
import com.telnelor.bt.util.DensityUtils;
import com.telnelor.bt.util.LogUtil;

/**
 * Description：管理LamplightGroup
 */

public class LamplightGroupPop extends PopupWindow implements View.OnClickListener{

    Context mContext;

    private LayoutInflater mInflater;
    private View mContentView;

    public LamplightGroupPop(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.dialog_lamplight_group, null);
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setAnimationStyle(R.style.MyDialogStyle);
        // PopupWindow needs a non-null background drawable to react to outside touches and the
        // back key on older platform levels, so an empty ColorDrawable is set.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        initView(mContentView);
        initListener();
        // touches are passed on: the content takes its own and an outside touch dismisses
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, with a screen 1920 px high and the anchor's bottom at 300 px, the
            // height becomes 1620, so the popup ends at the screen bottom.
            int hight = anchor.getResources().getDisplayMetrics().heightPixels;//屏幕高度
            this.setHeight(hight-rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height comes from DensityUtils applied to the value 1462 in the anchor's context,
            // and is independent of where the anchor sits.
            int hight = DensityUtils.getUnitAfterHeightValue(anchor.getContext(), 1462);
            LogUtil.i("[showAsDropDown] height:" + hight);
            this.setHeight(hight);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int hight = DensityUtils.getUnitAfterHeightValue(anchor.getContext(), 1462);
            this.setHeight(hight);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void initView(View view){
        initListener();
    }

    private void initListener(){
    }

    @Override
    public void onClick(View view) {

    }
}

// Stand-in for the tab-indicator library net.lucode.hackware.magicindicator: the project's own small
// replacement of the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal, scrollable row of the adapter's titles with the adapter's indicator laid under
 * them. Page events from MagicIndicator select titles, blend them while swiping and move the
 * indicator.
 */
public class CommonNavigator extends FrameLayout {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * The views are built here at once. The library's navigator waits until it is attached to a
     * MagicIndicator, and rebuilds when the adapter reports a data change.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mCurrentIndex = 0;
        init();
    }

    // Builds the title row and the indicator from the adapter.
    private void init() {
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator = null;
        if (mAdapter != null) {
            // Indicator first so it lies under the titles.
            mIndicator = mAdapter.getIndicator(getContext());
            if (mIndicator instanceof View) {
                content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < mAdapter.getCount(); i++) {
                IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
                if (titleView instanceof View) {
                    mTitleContainer.addView((View) titleView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // Title bounds for the indicator; the row and the indicator share the same origin.
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mRight = v.getRight();
            if (v instanceof IMeasurablePagerTitleView) {
                data.mContentLeft = ((IMeasurablePagerTitleView) v).getContentLeft();
                data.mContentRight = ((IMeasurablePagerTitleView) v).getContentRight();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentRight = data.mRight;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (changed) {
            scrollToTitle(mCurrentIndex);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        // position is leaving by positionOffset, position + 1 entering by the same amount.
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = getTitle(i);
            if (titleView == null) {
                continue;
            }
            if (i == position) {
                titleView.onLeave(i, count, positionOffset);
            } else if (i == position + 1) {
                titleView.onEnter(i, count, positionOffset);
            } else {
                titleView.onLeave(i, count, 1f);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mTitleContainer == null) {
            return;
        }
        mCurrentIndex = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = getTitle(i);
            if (titleView == null) {
                continue;
            }
            if (i == position) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        // While the pager scrolls, its own onPageScrolled calls move titles and indicator there;
        // a jump without scrolling (or the first selection) puts them there at once.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // The library would send onPageSelected to the indicator. This stub's indicator has no
            // such method, so a scroll at offset 0 moves it instead.
            onPageScrolled(position, 0f, 0);
        }
        scrollToTitle(position);
    }

    public void onPageScrollStateChanged(int state) {
        // Only stored here. Unlike the library, neither the titles nor the indicator are told the
        // state.
        mScrollState = state;
    }

    private IPagerTitleView getTitle(int index) {
        View v = mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    // Keeps the selected title in the middle of the strip when the titles are wider than it.
    private void scrollToTitle(int index) {
        if (mScrollView == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return;
        }
        View v = mTitleContainer.getChildAt(index);
        mScrollView.smoothScrollTo(v.getLeft() + v.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
    }
}

// Stand-in for the tab-indicator library net.lucode.hackware.magicindicator: the project's own small
// replacement of the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line along the bottom of the strip under the selected title's text; while swiping it
 * slides from one title to the next.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    // Line as wide as the title text.
    public static final int MODE_WRAP_CONTENT = 1;

    /**
     * 3 dp, as in the library's default, but fixed here. setMode ignores its argument, where the
     * library also draws MODE_MATCH_EDGE and MODE_EXACTLY.
     */
    private final float mLineHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
    }

    /** The app sets MODE_WRAP_CONTENT, the one mode drawn here. */
    public void setMode(int mode) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(mPosition, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(mPosition + 1, last)));
        float left = current.mContentLeft + (next.mContentLeft - current.mContentLeft) * mPositionOffset;
        float right = current.mContentRight + (next.mContentRight - current.mContentRight) * mPositionOffset;
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // The corner radius is half the line height, where the library's default radius is 0 and
        // gives square ends.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }
}

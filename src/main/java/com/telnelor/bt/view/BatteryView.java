/*
 * Custom view that draws a horizontal battery: a rounded outlined body, a small outlined cap and a
 * coloured fill whose width follows mPercent. setEnergyPercentAnim either sets mPercent at once
 * or, when setAnim(true) was called, runs a ValueAnimator that moves it and redraws on every
 * frame. onDraw reads only mPercent, and onDetachedFromWindow stops a running animation.
 */
package com.telnelor.bt.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery gauge, lying: an outline with a cap on the right and a fill for the charge (0..100). With
 * setAnim(true) the fill moves to a new level over a short animation.
 */
public class BatteryView extends View {

    /**
     * At or below this level the fill is drawn red.
     */
    private static final int LOW_PERCENT = 20;

    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private boolean mAnim;
    // Shown level, float so the animation can pass through fractions.
    private float mPercent;
    /**
     * Holds the last started animation, so that a new level or a detach can cancel it.
     */
    private ValueAnimator mAnimator;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(2 * mDensity);
        mOutlinePaint.setColor(Color.DKGRAY);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    public void setAnim(boolean anim) {
        mAnim = anim;
    }

    public void setEnergyPercentAnim(int percent) {
        // A new level cancels any running animation first, so two animators never write mPercent
        // at the same time.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // This compares the int level with the float shown value. When animation is off or the
        // level is already on screen, the value is set and drawn without an animator.
        if (!mAnim || percent == mPercent) {
            mPercent = percent;
            invalidate();
            return;
        }
        // The animation starts from the value shown now, which may be a fraction left by a
        // cancelled animation, so the fill does not jump back.
        mAnimator = ValueAnimator.ofFloat(mPercent, percent);
        mAnimator.setDuration(600);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the update listener from invalidating a view that is no longer
        // attached.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mOutlinePaint.getStrokeWidth();
        // A stroke is centred on its path, so insetting by half the stroke keeps the outline
        // inside the padding.
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float right = getWidth() - getPaddingRight() - stroke / 2;
        float bottom = getHeight() - getPaddingBottom() - stroke / 2;
        // Nothing is drawn when padding and stroke leave no room.
        if (right <= left || bottom <= top) {
            return;
        }
        float corner = 3 * mDensity;
        float fraction = mPercent / 100f;
        mFillPaint.setColor(mPercent <= LOW_PERCENT ? Color.RED : Color.rgb(0x4C, 0xAF, 0x50));
        // The cap takes a tenth of the length and the middle third across.
        float cap = (right - left) / 10;
        float capSide = (bottom - top) / 3;
        canvas.drawRect(right - cap, top + capSide, right, bottom - capSide, mOutlinePaint);
        float bodyRight = right - cap;
        mRect.set(left, top, bodyRight, bottom);
        canvas.drawRoundRect(mRect, corner, corner, mOutlinePaint);
        // The fill keeps a gap of one and a half strokes from the outline on every side.
        float inset = stroke * 1.5f;
        float fillLeft = left + inset;
        // The width scales with the fraction. For example, with fillLeft 10, bodyRight 110 and
        // inset 3, 50% gives 10 + (110 - 3 - 10) * 0.5 = 58.5.
        float fillRight = fillLeft + (bodyRight - inset - fillLeft) * fraction;
        // At 0% the width is zero and the fill is skipped.
        if (fillRight > fillLeft) {
            canvas.drawRect(fillLeft, top + inset, fillRight, bottom - inset, mFillPaint);
        }
    }
}

/*
 * Builds tinted copies of drawable resources, and selector drawables that switch between a tinted
 * copy and a plain or differently tinted copy when the view is selected. The selector variants
 * build each state from its own freshly loaded drawable, mostly through setImgTint, and pass both
 * to selectDrawable, which puts them in the order a StateListDrawable needs.
 */
package com.telnelor.bt.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 图片染色: drawables are copied (mutate) before tinting, so the shared resource stays as it is.
 */
public class TintUtil {

    /**
     * The drawable res tinted with the colour res.
     */
    public static Drawable setImgTint(Context context, int drawableRes, int colorRes) {
        // mutate runs before wrap so this drawable gets its own state, and the tint set on it does
        // not reach other users of the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /**
     * Tinted with selectColorRes while the view is selected, its own colours otherwise.
     */
    public static Drawable setImgTintSelect(Context context, int drawableRes, int selectColorRes) {
        // The normal state needs a second, separately mutated drawable, because the first one now
        // carries the selected tint.
        return selectDrawable(setImgTint(context, drawableRes, selectColorRes),
                ContextCompat.getDrawable(context, drawableRes).mutate());
    }

    /**
     * Tinted with selectColorRes while the view is selected, with normalColorRes otherwise.
     */
    public static Drawable setImgTintSelect(Context context, int drawableRes, int selectColorRes, int normalColorRes) {
        return selectDrawable(setImgTint(context, drawableRes, selectColorRes),
                setImgTint(context, drawableRes, normalColorRes));
    }

    /**
     * 清除染色: the drawable res with no tint.
     */
    public static Drawable clearImgTint(Context context, int drawableRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        // A null tint list removes any tint from this copy.
        DrawableCompat.setTintList(drawable, null);
        return drawable;
    }

    private static Drawable selectDrawable(Drawable selected, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        // StateListDrawable uses the first state that matches, and an empty set matches every
        // state. This default must therefore follow the selected entry, or it would always win.
        states.addState(new int[]{}, normal);
        return states;
    }
}

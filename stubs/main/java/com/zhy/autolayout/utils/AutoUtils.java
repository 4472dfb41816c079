// Stand-in for the screen-fit library com.zhy.autolayout, written from this app's calls.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the screen-fit library com.zhy.autolayout (AutoUtils): scales one view's sizes from
 * the design size to the screen. The design size is read once from the application's manifest:
 * <meta-data android:name="design_width" android:value="..."/> and "design_height" (px).
 * Without both, views are left as they are.
 * Widths, left/right margins and paddings follow the width ratio; heights,
 * top/bottom margins and paddings the height ratio. Only the view itself, not its children.
 */
public class AutoUtils {

    private static final String KEY_DESIGN_WIDTH  = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    private static boolean sLoaded;
    private static int     sDesignWidth;
    private static int     sDesignHeight;

    public static void auto(View view) {
        // Without both manifest sizes, this stub leaves the view untouched, where the library's
        // config throws.
        if (view == null || !loadDesignSize(view.getContext())) {
            return;
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        float wRatio = (float) dm.widthPixels / sDesignWidth;
        float hRatio = (float) dm.heightPixels / sDesignHeight;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scale(params.width, wRatio);
            }
            if (params.height > 0) {
                params.height = scale(params.height, hRatio);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
                mp.leftMargin = scale(mp.leftMargin, wRatio);
                mp.rightMargin = scale(mp.rightMargin, wRatio);
                mp.topMargin = scale(mp.topMargin, hRatio);
                mp.bottomMargin = scale(mp.bottomMargin, hRatio);
            }
            view.setLayoutParams(params);
        }
        // Text size is not scaled here, unlike the library's auto. Each call also scales again
        // from the current values, where the library tags a view it has already fitted and skips
        // it.
        view.setPadding(scale(view.getPaddingLeft(), wRatio), scale(view.getPaddingTop(), hRatio),
                        scale(view.getPaddingRight(), wRatio), scale(view.getPaddingBottom(), hRatio));
    }

    /** A non-zero size never scales down to 0. */
    private static int scale(int px, float ratio) {
        if (px == 0) {
            return 0;
        }
        int scaled = Math.round(px * ratio);
        if (scaled == 0) {
            scaled = px > 0 ? 1 : -1;
        }
        return scaled;
    }

    /** True when the manifest gives both design sizes. */
    private static synchronized boolean loadDesignSize(Context context) {
        if (!sLoaded) {
            sLoaded = true;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    sDesignWidth = metaData.getInt(KEY_DESIGN_WIDTH);
                    sDesignHeight = metaData.getInt(KEY_DESIGN_HEIGHT);
                }
            } catch (PackageManager.NameNotFoundException e) {
                sDesignWidth = 0;
            }
        }
        return sDesignWidth > 0 && sDesignHeight > 0;
    }
}

/*
 * Scales a value in design units to pixels in proportion to the screen height. Every call reads
 * the design height from the app's manifest meta-data, through PackageManager.
 */
package com.telnelor.bt.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 尺寸换算: design units (the layouts' design height, 1920 unless the manifest's meta-data
 * "design_height" gives another) to pixels of this screen.
 */
public class DensityUtils {

    private static final int DEFAULT_DESIGN_HEIGHT = 1920;

    /**
     * value in design units to px on this screen's height, e.g. 960 on a 1920 design is half the
     * screen height.
     */
    public static int getUnitAfterHeightValue(Context context, int value) {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Multiplying by 1f first makes the math floating point. For example, 100 units on a 2340
        // px screen with a 1920 design is 100 × 2340 / 1920 = 121.875, which rounds to 122 instead
        // of truncating to 121.
        return Math.round(value * 1f * screenHeight / getDesignHeight(context));
    }

    private static int getDesignHeight(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getInt returns 0 for a missing key or a value that is not an int, so the > 0
            // test also covers absent and zero or negative values.
            if (metaData != null && metaData.getInt("design_height") > 0) {
                return metaData.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_DESIGN_HEIGHT;
    }
}

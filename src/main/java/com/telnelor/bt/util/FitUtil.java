/*
 * Overwrites an Activity's display metrics so layout units scale with screen width against a
 * 750-wide design. The screen width is read on the first call, kept in nativeWidth and reused for
 * every later activity.
 */
package com.telnelor.bt.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class FitUtil {
    /**
     * 以宽度 = 750作为设计基准宽度
     */
    private static float width = 750;

    /**
     * 以下的配置是作为后面的参考使用,建议统一不修改
     */
    private static int dpi=375;
    private static float nativeWidth;
    /**
     * For a 1080-pixel-wide screen, isUi gives a density of 1.44 and a densityDpi of 230;
     * otherwise the values are 2.88 and 460.
     */
    public static void autoFit(Activity activity,boolean isUi){
        if (nativeWidth == 0) {
            nativeWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        //不是UI则统一dpi为基准值dpi
        dm.density = isUi?(nativeWidth/dpi)/(width/dpi):nativeWidth/dpi ;
        //densityDpi 相当于 dpi 我们这边统一的dpi 是设计的值
        dm.densityDpi =(int) (dm.density * DisplayMetrics.DENSITY_DEFAULT);
    }
}

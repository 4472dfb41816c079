/*
 * Turns a colour resource and a darkening amount into an opaque status-bar colour and applies it
 * to an activity's window, all in one stateless call.
 */
package com.telnelor.bt.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * Colours the activity's status bar with colorRes, darkened by alpha (0 = the colour as is,
     * 255 = black). Needs Android 5.0 or later; older systems keep their bar.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        // a is the share of the colour that remains. For example, alpha 51 gives a = 0.8, so a red
        // channel of 201 becomes (int)(160.8 + 0.5) = 161; the + 0.5 rounds instead of truncating.
        float a = 1 - alpha / 255f;
        int barColor = Color.argb(255, (int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, and the colour only shows when the
        // window draws the system bar backgrounds itself, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
    }
}

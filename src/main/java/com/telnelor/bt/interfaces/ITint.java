package com.telnelor.bt.interfaces;

import android.view.View;

/**
 * addTint targets one view; clearTint takes no view, only a style and a color.
 */
public interface ITint {
    //添加染色 tint
    void addTint(View view, int style, int color);

    //清除染色 tint
    void clearTint(int style, int color);
}

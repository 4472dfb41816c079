/*
 * Declares a PopupWindow subclass that adds no fields or behavior of its own.
 */
package com.telnelor.bt.mvp.ui.popwindow;

import android.widget.PopupWindow;

public class LamplightSelectPop extends PopupWindow {
}

package com.telnelor.bt.interfaces;

/**
 * Callbacks paired around the time a dialog is visible: shown first, dismissed after.
 */
public interface IDialogListen {
        /** Dialog 展示回调 */
         void  onShow();
        /** Dialog 隐藏回调 */
         void  onDismiss();
}

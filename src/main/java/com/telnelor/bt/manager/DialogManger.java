/*
 * Keeps at most one of three dialogs up: a reusable HintDialog switched between loading, hint,
 * failure and success messages, a LinkDailog and a SelConnDailog. Each show method returns at once
 * on a null Context and dismisses the other two kinds. It then reuses the dialog it holds if that
 * dialog belongs to the same context, or builds a new one. The dismiss methods drop their
 * reference so the next show builds a fresh dialog. The manager also registers itself as the
 * HintDialog's IDialogListen, and onDismiss clears the held hint dialog.
 */
package com.telnelor.bt.manager;

import android.content.Context;

import com.telnelor.bt.interfaces.IDialogListen;
import com.telnelor.bt.mvp.ui.dialog.HintDialog;
import com.telnelor.bt.mvp.ui.dialog.LinkDailog;
import com.telnelor.bt.mvp.ui.dialog.SelConnDailog;

public class DialogManger implements IDialogListen {
    /**
     * Created lazily under double-checked locking; volatile so other threads see a fully built
     * instance.
     */
    private static volatile DialogManger instance;
    private HintDialog mDialog;
    private LinkDailog mLinkDailog;
    private SelConnDailog mSelConnDailog;


    public static DialogManger getInstance() {
        if (instance == null) {
            synchronized (DialogManger.class) {
                if (instance == null)
                    instance = new DialogManger();
            }
        }
        return instance;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {
        // Runs when the HintDialog reports its dismissal, so the next show method builds a new
        // one.
        mDialog = null;
    }

    public void showLoading(Context context, String msg) {
        if (context == null) return;

        dismissLinkDialog();
        dismissSelectConnectDialog();

        // dismiss() here does not clear mDialog itself. A new dialog for the new context is built
        // below only once onDismiss has set mDialog to null.
        if (mDialog != null && mDialog.getContext() != context) {
            mDialog.dismiss();
        }
        if (mDialog == null) {
            mDialog = new HintDialog(context);
            mDialog.setDialogListen(this);
        }
        // Shows first, then sets the message, so one visible dialog can move from loading to hint
        // without being rebuilt.
        if (!mDialog.isShowing())
            mDialog.show();

        mDialog.showLoading(msg);
    }

    public void showHint(Context context, String msg) {
        if (context == null) return;

        dismissSelectConnectDialog();
        dismissLinkDialog();

        if (mDialog != null && mDialog.getContext() != context) {
            mDialog.dismiss();
        }
        if (mDialog == null) {
            mDialog = new HintDialog(context);
            mDialog.setDialogListen(this);
        }
        if (!mDialog.isShowing())
            mDialog.show();

        mDialog.showHint(msg);
    }

    public void showFial(Context context, String msg) {
        if (context == null) return;

        dismissLinkDialog();
        dismissSelectConnectDialog();

        if (mDialog != null && mDialog.getContext() != context) {
            mDialog.dismiss();
        }
        if (mDialog == null) {
            mDialog = new HintDialog(context);
            mDialog.setDialogListen(this);
        }
        if (!mDialog.isShowing())
            mDialog.show();

        mDialog.showFial(msg);
    }

    public void showSucc(Context context, String msg) {
        if (context == null) return;
        dismissLinkDialog();
        dismissSelectConnectDialog();

        if (mDialog != null && mDialog.getContext() != context) {
            mDialog.dismiss();
        }
        if (mDialog == null) {
            mDialog = new HintDialog(context);
            mDialog.setDialogListen(this);
        }
        if (!mDialog.isShowing())
            mDialog.show();

        mDialog.showSucc(msg);
    }

    public void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
        // Cleared here as well, so the reference goes even if the dialog's listener does not fire.
        mDialog = null;
    }


    public void showLinkDialog(Context context) {
        if (context == null)return;
        dismissDialog();
        dismissSelectConnectDialog();

        // dismissLinkDialog nulls the field, so a dialog for a different context is replaced by a
        // new one.
        if (mLinkDailog != null && mLinkDailog.getContext() != context) {
            dismissLinkDialog();
        }
        if (mLinkDailog == null) {
            mLinkDailog = new LinkDailog(context);
        }
        // Calling again while the dialog is visible does nothing.
        if (mLinkDailog.isShowing())
            return;
        mLinkDailog.show();
    }

    public void dismissLinkDialog() {
        if (mLinkDailog != null)
            mLinkDailog.dismiss();
        mLinkDailog = null;
    }


    public void showSelectConnDialog(Context context) {
        if (context == null)return;
        dismissDialog();
        dismissLinkDialog();

        if (mSelConnDailog != null && mSelConnDailog.getContext() != context) {
            dismissSelectConnectDialog();
        }
        if (mSelConnDailog == null) {
            mSelConnDailog = new SelConnDailog(context);
        }
        if (mSelConnDailog.isShowing())
            return;

        mSelConnDailog.show();
    }

    public void dismissSelectConnectDialog() {
        if (mSelConnDailog != null)
        mSelConnDailog.dismiss();
        mSelConnDailog = null;
    }

    public void dismissAll() {
        dismissLinkDialog();
        dismissDialog();
        dismissSelectConnectDialog();
    }

    public boolean isShowing() {
        // Reports only the HintDialog; a visible link or select-connection dialog counts as not
        // showing.
        return mDialog != null ? mDialog.isShowing() : false;
    }
}

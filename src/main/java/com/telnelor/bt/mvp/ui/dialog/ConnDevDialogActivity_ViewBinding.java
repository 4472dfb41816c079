/*
 * Looks up the activity's cancel button, accept button and device list by resource id and stores
 * them in the activity's fields, then sets those fields back to null on unbind.
 */
package com.telnelor.bt.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class ConnDevDialogActivity_ViewBinding implements Unbinder {
  private ConnDevDialogActivity target;

  @UiThread
  public ConnDevDialogActivity_ViewBinding(ConnDevDialogActivity target) {
    // Without an explicit root view, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnDevDialogActivity_ViewBinding(ConnDevDialogActivity target, View source) {
    this.target = target;

    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    target.rv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rv_device'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnDevDialogActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_accept = null;
    target.rv_device = null;
  }
}

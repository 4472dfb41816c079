/*
 * Binds ConnBTActivity's tv_to_setting field to its view, searching from the window's decor view
 * by default, and clears it on unbind. A second unbind throws IllegalStateException because the
 * first one nulled target.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class ConnBTActivity_ViewBinding implements Unbinder {
  private ConnBTActivity target;

  @UiThread
  public ConnBTActivity_ViewBinding(ConnBTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnBTActivity_ViewBinding(ConnBTActivity target, View source) {
    this.target = target;

    // Fails if the layout has no tv_to_setting or that view is not a TextView.
    target.tv_to_setting = Utils.findRequiredViewAsType(source, R.id.tv_to_setting, "field 'tv_to_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnBTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_to_setting = null;
  }
}

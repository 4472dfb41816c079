/*
 * Binds HelpSelectDevActivity's tv_continue field to its view, searching from the window's decor
 * view by default, and nulls it again on unbind. Calling unbind twice throws IllegalStateException
 * because target is cleared on the first call.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class HelpSelectDevActivity_ViewBinding implements Unbinder {
  private HelpSelectDevActivity target;

  @UiThread
  public HelpSelectDevActivity_ViewBinding(HelpSelectDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpSelectDevActivity_ViewBinding(HelpSelectDevActivity target, View source) {
    this.target = target;

    // Fails if tv_continue is missing from the layout or is not a TextView.
    target.tv_continue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tv_continue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSelectDevActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_continue = null;
  }
}

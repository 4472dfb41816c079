/*
 * ButterKnife binder that assigns MicFragment's value label and its two step buttons from the
 * inflated view, failing fast on a missing or mistyped id, and nulls them on unbind.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class MicFragment_ViewBinding implements Unbinder {
  private MicFragment target;

  @UiThread
  public MicFragment_ViewBinding(MicFragment target, View source) {
    this.target = target;

    target.tv_vlue = Utils.findRequiredViewAsType(source, R.id.tv_vlue, "field 'tv_vlue'", TextView.class);
    target.tv_up = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tv_up'", TextView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicFragment target = this.target;
    // A second unbind throws because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vlue = null;
    target.tv_up = null;
    target.tv_down = null;
  }
}

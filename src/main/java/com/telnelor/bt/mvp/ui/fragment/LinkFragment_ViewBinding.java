/*
 * ButterKnife binder for LinkFragment. The constructor resolves the two panels and the unlink
 * label by id, throwing if one is missing or has another type, and unbind nulls them.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class LinkFragment_ViewBinding implements Unbinder {
  private LinkFragment target;

  @UiThread
  public LinkFragment_ViewBinding(LinkFragment target, View source) {
    this.target = target;

    target.ll_to_conn = Utils.findRequiredViewAsType(source, R.id.ll_to_conn, "field 'll_to_conn'", LinearLayout.class);
    target.ll_tw = Utils.findRequiredViewAsType(source, R.id.ll_tw, "field 'll_tw'", LinearLayout.class);
    target.tv_unlink = Utils.findRequiredViewAsType(source, R.id.tv_unlink, "field 'tv_unlink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkFragment target = this.target;
    // Clearing the target first makes a repeated unbind fail with IllegalStateException rather
    // than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_to_conn = null;
    target.ll_tw = null;
    target.tv_unlink = null;
  }
}

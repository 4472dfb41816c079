/*
 * ButterKnife binder that fills FmFragment's seven view fields from an inflated layout and clears
 * them again on unbind. The constructor looks up each id with findRequiredViewAsType, which throws
 * when a view is missing or has the wrong type and names the field in its message.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class FmFragment_ViewBinding implements Unbinder {
  private FmFragment target;

  @UiThread
  public FmFragment_ViewBinding(FmFragment target, View source) {
    this.target = target;

    target.tv_fm_name = Utils.findRequiredViewAsType(source, R.id.tv_fm_name, "field 'tv_fm_name'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    target.img_de_prev = Utils.findRequiredViewAsType(source, R.id.img_de_prev, "field 'img_de_prev'", ImageView.class);
    target.img_fm_prev = Utils.findRequiredViewAsType(source, R.id.img_fm_prev, "field 'img_fm_prev'", ImageView.class);
    target.img_fm_next = Utils.findRequiredViewAsType(source, R.id.img_fm_next, "field 'img_fm_next'", ImageView.class);
    target.img_de_next = Utils.findRequiredViewAsType(source, R.id.img_de_next, "field 'img_de_next'", ImageView.class);
    target.img_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'img_loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmFragment target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of clearing twice.
    // After unbind the fragment's view fields read as null, which updateUI checks before writing
    // text.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fm_name = null;
    target.tv_channel = null;
    target.img_de_prev = null;
    target.img_fm_prev = null;
    target.img_fm_next = null;
    target.img_de_next = null;
    target.img_loading = null;
  }
}

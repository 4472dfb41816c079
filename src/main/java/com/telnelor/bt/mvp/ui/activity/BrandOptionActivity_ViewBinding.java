/*
 * Connects BrandOptionActivity's @BindView fields to the views in its layout and later clears
 * them. The one-argument constructor searches from the activity window's decor view. Each
 * Utils.findRequiredViewAsType lookup fails if the id is missing or the view has another type.
 * unbind works only once: a second call throws IllegalStateException because target has already
 * been cleared.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class BrandOptionActivity_ViewBinding implements Unbinder {
  private BrandOptionActivity target;

  @UiThread
  public BrandOptionActivity_ViewBinding(BrandOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandOptionActivity_ViewBinding(BrandOptionActivity target, View source) {
    this.target = target;

    target.tv_device_found_result = Utils.findRequiredViewAsType(source, R.id.tv_device_found_result, "field 'tv_device_found_result'", TextView.class);
    target.tv_to_pair = Utils.findRequiredViewAsType(source, R.id.tv_to_pair, "field 'tv_to_pair'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.img_connection_schedule = Utils.findRequiredViewAsType(source, R.id.img_connection_schedule, "field 'img_connection_schedule'", ImageView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at once. The fields are then nulled so
    // the activity no longer holds the views.
    this.target = null;

    target.tv_device_found_result = null;
    target.tv_to_pair = null;
    target.tv_hint = null;
    target.tv_result = null;
    target.img_connection_schedule = null;
    target.img_status = null;
  }
}

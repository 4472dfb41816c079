/*
 * Finds BatteryFragment's battery gauge and percent label inside the given root view and stores
 * them in the fragment's fields. unbind nulls both again, after which the fragment must not touch
 * them. A second unbind throws.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;
import com.telnelor.bt.view.BatteryView;

/**
 * Binds BatteryFragment's gauge and percent text from the inflated layout and clears them on
 * unbind.
 */
public class BatteryFragment_ViewBinding implements Unbinder {
  private BatteryFragment target;

  @UiThread
  public BatteryFragment_ViewBinding(BatteryFragment target, View source) {
    // source must be the fragment's inflated root, and findRequiredViewAsType throws if either id
    // is missing there or has another type.
    this.target = target;

    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", BatteryView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tv_battery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw rather than silently null the fields
    // again.
    this.target = null;

    target.battery = null;
    target.tv_battery = null;
  }
}

/*
 * Connects BrightnessFragment's nine view fields to the inflated layout and clears them again. The
 * constructor looks up each id under source and throws if an id is absent or, for typed lookups,
 * has another widget type. unbind() nulls every field and may run only once per binding.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class BrightnessFragment_ViewBinding implements Unbinder {
  private BrightnessFragment target;

  @UiThread
  public BrightnessFragment_ViewBinding(BrightnessFragment target, View source) {
    this.target = target;

    // vw_title_line is fetched as a plain View, so only its presence is required, not a widget
    // type.
    target.vw_title_line = Utils.findRequiredView(source, R.id.vw_title_line, "field 'vw_title_line'");
    target.img_on_off = Utils.findRequiredViewAsType(source, R.id.img_on_off, "field 'img_on_off'", ImageView.class);
    target.ll_random = Utils.findRequiredViewAsType(source, R.id.ll_random, "field 'll_random'", LinearLayout.class);
    target.ll_beat_match = Utils.findRequiredViewAsType(source, R.id.ll_beat_match, "field 'll_beat_match'", LinearLayout.class);
    target.ll_beat_pulse = Utils.findRequiredViewAsType(source, R.id.ll_beat_pulse, "field 'll_beat_pulse'", LinearLayout.class);
    target.ll_random_red = Utils.findRequiredViewAsType(source, R.id.ll_random_red, "field 'll_random_red'", LinearLayout.class);
    target.rl_singer = Utils.findRequiredViewAsType(source, R.id.rl_singer, "field 'rl_singer'", RelativeLayout.class);
    target.rl_double = Utils.findRequiredViewAsType(source, R.id.rl_double, "field 'rl_double'", RelativeLayout.class);
    target.ll_brightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'll_brightness'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrightnessFragment target = this.target;
    // Because target is cleared on the first call, a second unbind() throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the null checks in isShowNextPage and dimiss are what keep later calls on the
    // fragment from failing.
    target.vw_title_line = null;
    target.img_on_off = null;
    target.ll_random = null;
    target.ll_beat_match = null;
    target.ll_beat_pulse = null;
    target.ll_random_red = null;
    target.rl_singer = null;
    target.rl_double = null;
    target.ll_brightness = null;
  }
}

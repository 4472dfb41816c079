/*
 * Connects EqFragment's eleven view fields to the inflated layout and clears them again. Each
 * lookup requires the declared widget type and names its field in the failure message. If a layout
 * changes a tile from LinearLayout to another type, creating this binding fails rather than a
 * later click. unbind() may run only once.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class EqFragment_ViewBinding implements Unbinder {
  private EqFragment target;

  @UiThread
  public EqFragment_ViewBinding(EqFragment target, View source) {
    this.target = target;

    // ll_eq is the container; each preset then has a LinearLayout tile and a RelativeLayout eq
    // view, matching the field types declared in EqFragment.
    target.ll_eq = Utils.findRequiredViewAsType(source, R.id.ll_eq, "field 'll_eq'", LinearLayout.class);
    target.rl_club = Utils.findRequiredViewAsType(source, R.id.rl_club, "field 'rl_club'", LinearLayout.class);
    target.rl_eq_club = Utils.findRequiredViewAsType(source, R.id.rl_eq_club, "field 'rl_eq_club'", RelativeLayout.class);
    target.rl_rock = Utils.findRequiredViewAsType(source, R.id.rl_rock, "field 'rl_rock'", LinearLayout.class);
    target.rl_eq_rock = Utils.findRequiredViewAsType(source, R.id.rl_eq_rock, "field 'rl_eq_rock'", RelativeLayout.class);
    target.rl_vocal = Utils.findRequiredViewAsType(source, R.id.rl_vocal, "field 'rl_vocal'", LinearLayout.class);
    target.rl_eq_vocal = Utils.findRequiredViewAsType(source, R.id.rl_eq_vocal, "field 'rl_eq_vocal'", RelativeLayout.class);
    target.rl_pop = Utils.findRequiredViewAsType(source, R.id.rl_pop, "field 'rl_pop'", LinearLayout.class);
    target.rl_eq_pop = Utils.findRequiredViewAsType(source, R.id.rl_eq_pop, "field 'rl_eq_pop'", RelativeLayout.class);
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", LinearLayout.class);
    target.rl_eq_normal = Utils.findRequiredViewAsType(source, R.id.rl_eq_normal, "field 'rl_eq_normal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EqFragment target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind() throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // EqFragment's click and highlight methods use these fields without null checks, so they must
    // not run after this point.
    target.ll_eq = null;
    target.rl_club = null;
    target.rl_eq_club = null;
    target.rl_rock = null;
    target.rl_eq_rock = null;
    target.rl_vocal = null;
    target.rl_eq_vocal = null;
    target.rl_pop = null;
    target.rl_eq_pop = null;
    target.rl_normal = null;
    target.rl_eq_normal = null;
  }
}

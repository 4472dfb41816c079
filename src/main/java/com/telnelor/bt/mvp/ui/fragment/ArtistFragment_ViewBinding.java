/*
 * Binds ArtistFragment's expandable list from the inflated layout, failing if the view is missing
 * or of the wrong type, and clears it again on unbind.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class ArtistFragment_ViewBinding implements Unbinder {
  private ArtistFragment target;

  @UiThread
  public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
    this.target = target;

    target.elv_content = Utils.findRequiredViewAsType(source, R.id.elv_content, "field 'elv_content'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv_content = null;
  }
}

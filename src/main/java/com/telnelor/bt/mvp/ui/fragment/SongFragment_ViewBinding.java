/*
 * Links SongFragment's rv_songs field to the R.id.rv_songs view found in the given source view,
 * and sets it back to null on unbind. ButterKnife's findRequiredViewAsType throws if that view is
 * missing or of another type.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class SongFragment_ViewBinding implements Unbinder {
  private SongFragment target;

  @UiThread
  public SongFragment_ViewBinding(SongFragment target, View source) {
    this.target = target;

    target.rv_songs = Utils.findRequiredViewAsType(source, R.id.rv_songs, "field 'rv_songs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_songs = null;
  }
}

/*
 * Looks up eight views in a source view, stores them in the matching package-visible fields of a
 * MainActivity, and sets them back to null on unbind. The one-argument constructor uses the
 * activity's window decor view as the source, so it has to run after the content view is set.
 * Every lookup is required: a missing id or a view of the wrong type makes construction fail
 * instead of leaving a null field.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind; a null value afterwards marks the bindings
   * as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fl_music_content = Utils.findRequiredViewAsType(source, R.id.fl_music_content, "field 'fl_music_content'", FrameLayout.class);
    target.rl_music = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
    target.tv_song = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'tv_song'", TextView.class);
    target.ll_play_or_pause = Utils.findRequiredViewAsType(source, R.id.ll_play_or_pause, "field 'll_play_or_pause'", LinearLayout.class);
    target.img_play_or_pause = Utils.findRequiredViewAsType(source, R.id.img_play_or_pause, "field 'img_play_or_pause'", ImageView.class);
    target.ll_prev_song = Utils.findRequiredViewAsType(source, R.id.ll_prev_song, "field 'll_prev_song'", LinearLayout.class);
    target.ll_next_song = Utils.findRequiredViewAsType(source, R.id.ll_next_song, "field 'll_next_song'", LinearLayout.class);
    // The tab host is found by the platform id android.R.id.tabhost, not by an app id, so the
    // layout must use that id.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so this binding stops referencing the activity.
    this.target = null;

    target.fl_music_content = null;
    target.rl_music = null;
    target.tv_song = null;
    target.ll_play_or_pause = null;
    target.img_play_or_pause = null;
    target.ll_prev_song = null;
    target.ll_next_song = null;
    target.mTabHost = null;
  }
}

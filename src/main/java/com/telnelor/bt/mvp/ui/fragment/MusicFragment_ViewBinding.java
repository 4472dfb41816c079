/*
 * Connects MusicFragment's @BindView fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id in the source view and assigns the result to the matching
 * field. unbind sets every one of those fields to null and drops the fragment reference, so the
 * null checks in MusicFragment's event handlers see an unbound screen. A binding can be cleared
 * once only.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared.
   */
  private MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    target.ll_music = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    target.ll_shrink = Utils.findRequiredViewAsType(source, R.id.ll_shrink, "field 'll_shrink'", LinearLayout.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.ll_prev = Utils.findRequiredViewAsType(source, R.id.ll_prev, "field 'll_prev'", LinearLayout.class);
    target.img_prev = Utils.findRequiredViewAsType(source, R.id.img_prev, "field 'img_prev'", ImageView.class);
    target.ll_play_pause = Utils.findRequiredViewAsType(source, R.id.ll_play_pause, "field 'll_play_pause'", LinearLayout.class);
    target.img_play_pause = Utils.findRequiredViewAsType(source, R.id.img_play_pause, "field 'img_play_pause'", ImageView.class);
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    target.img_next = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'img_next'", ImageView.class);
    target.ll_random = Utils.findRequiredViewAsType(source, R.id.ll_random, "field 'll_random'", LinearLayout.class);
    target.img_random = Utils.findRequiredViewAsType(source, R.id.img_random, "field 'img_random'", ImageView.class);
    target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
    target.img_single = Utils.findRequiredViewAsType(source, R.id.img_single, "field 'img_single'", ImageView.class);
    target.sb_play_time = Utils.findRequiredViewAsType(source, R.id.sb_play_time, "field 'sb_play_time'", SeekBar.class);
    target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
    target.img_on_off = Utils.findRequiredViewAsType(source, R.id.img_on_off, "field 'img_on_off'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the target is cleared before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; updateMusicUI and receiveBTVolume check
    // tv_singer and sb_volume for exactly this case.
    target.ll_music = null;
    target.ll_shrink = null;
    target.tv_song_name = null;
    target.tv_singer = null;
    target.tv_time = null;
    target.tv_duration = null;
    target.ll_prev = null;
    target.img_prev = null;
    target.ll_play_pause = null;
    target.img_play_pause = null;
    target.ll_next = null;
    target.img_next = null;
    target.ll_random = null;
    target.img_random = null;
    target.ll_single = null;
    target.img_single = null;
    target.sb_play_time = null;
    target.sb_volume = null;
    target.img_on_off = null;
  }
}

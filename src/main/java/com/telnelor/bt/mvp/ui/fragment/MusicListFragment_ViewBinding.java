/*
 * Connects MusicListFragment's view fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each required view by id in source and casts it to
 * the field's type; unbind drops the stored fragment and sets every one of those fields to null,
 * which is why receptionPlayModeInfo checks m_rl_view for null.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelor.bt.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MusicListFragment_ViewBinding implements Unbinder {
  private MusicListFragment target;

  @UiThread
  public MusicListFragment_ViewBinding(MusicListFragment target, View source) {
    this.target = target;

    // Every @BindView field of the fragment is assigned here, sixteen in all, and unbind nulls the
    // same sixteen.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.ll_del = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'll_del'", LinearLayout.class);
    target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    target.tv_music_ble = Utils.findRequiredViewAsType(source, R.id.tv_music_ble, "field 'tv_music_ble'", TextView.class);
    target.tv_music_usb = Utils.findRequiredViewAsType(source, R.id.tv_music_usb, "field 'tv_music_usb'", TextView.class);
    target.tv_music_xinhao = Utils.findRequiredViewAsType(source, R.id.tv_music_xinhao, "field 'tv_music_xinhao'", TextView.class);
    target.tv_music_xian = Utils.findRequiredViewAsType(source, R.id.tv_music_xian, "field 'tv_music_xian'", TextView.class);
    target.m_rl_view = Utils.findRequiredViewAsType(source, R.id.m_rl_view, "field 'm_rl_view'", RelativeLayout.class);
    target.music_tishi = Utils.findRequiredViewAsType(source, R.id.music_tishi, "field 'music_tishi'", TextView.class);
    target.music_tishi2 = Utils.findRequiredViewAsType(source, R.id.music_tishi2, "field 'music_tishi2'", TextView.class);
    target.iv_big_imgs = Utils.findRequiredViewAsType(source, R.id.iv_big_imgs, "field 'iv_big_imgs'", ImageView.class);
    target.elv_content = Utils.findRequiredViewAsType(source, R.id.elv_content, "field 'elv_content'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListFragment target = this.target;
    // A second unbind call fails here, since the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the instance counts as unbound from here on.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.ll_search = null;
    target.ll_list = null;
    target.ed_search = null;
    target.ll_del = null;
    target.ll_close = null;
    target.tv_music_ble = null;
    target.tv_music_usb = null;
    target.tv_music_xinhao = null;
    target.tv_music_xian = null;
    target.m_rl_view = null;
    target.music_tishi = null;
    target.music_tishi2 = null;
    target.iv_big_imgs = null;
    target.elv_content = null;
  }
}

/*
 * Connects the twelve view fields of MineActivity to the views with matching resource ids, and
 * clears them again. bind is called with the activity as both target and source. It fills each
 * field by first looking the id up and then casting the view to the field's declared type. unbind
 * sets every one of those fields back to null.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

/**
 * T is bounded by MineActivity, so the fields bind and unbind touch must stay non-private on that
 * class.
 */
public class MineActivity$$ViewBinder<T extends com.ixnetra.xkxsns.ui.activity.MineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses findRequiredView, so any id absent from the inflated layout makes ButterKnife throw
   * instead of leaving the field null. The quoted field name only goes into that error message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_bg, "field 'ivUserBg'");
    target.ivUserBg = finder.castView(view, R.id.iv_user_bg, "field 'ivUserBg'");
    view = finder.findRequiredView(source, R.id.iv_my_setting, "field 'ivMySetting'");
    target.ivMySetting = finder.castView(view, R.id.iv_my_setting, "field 'ivMySetting'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'vpPager'");
    target.vpPager = finder.castView(view, R.id.viewpager, "field 'vpPager'");
    view = finder.findRequiredView(source, R.id.tv_my_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_my_focus, "field 'tvFocus'");
    view = finder.findRequiredView(source, R.id.tv_my_fans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tv_my_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.tv_my_collection, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tv_my_collection, "field 'tvCollection'");
  }

  /**
   * Nulls the same fields bind set, in the same order; a field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.ivUserBg = null;
    target.ivMySetting = null;
    target.tvNickname = null;
    target.tvMore = null;
    target.ivIcon = null;
    target.tvLevel = null;
    target.flTitle = null;
    target.mTabLayout = null;
    target.vpPager = null;
    target.tvFocus = null;
    target.tvFans = null;
    target.tvCollection = null;
  }
}

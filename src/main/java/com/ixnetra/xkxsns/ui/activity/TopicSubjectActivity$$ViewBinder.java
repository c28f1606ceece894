/*
 * Looks up each view that TopicSubjectActivity needs in the given source by its layout id, and
 * stores it in the matching activity field cast to that field's type. unbind clears the same ten
 * fields to null. bind has to run after the activity's layout has been set, because every lookup
 * searches that layout.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class TopicSubjectActivity$$ViewBinder<T extends com.ixnetra.xkxsns.ui.activity.TopicSubjectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is missing from
   * the source. So a layout lacking any of these ten views stops binding instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'barLayout'");
    target.barLayout = finder.castView(view, R.id.appbar, "field 'barLayout'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'vpPager'");
    target.vpPager = finder.castView(view, R.id.vp_pager, "field 'vpPager'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.iv_add_attention, "field 'ivAddAttention'");
    target.ivAddAttention = finder.castView(view, R.id.iv_add_attention, "field 'ivAddAttention'");
    view = finder.findRequiredView(source, R.id.iv_post_topic, "field 'ivPostTopic'");
    target.ivPostTopic = finder.castView(view, R.id.iv_post_topic, "field 'ivPostTopic'");
  }

  /**
   * Drops every reference that bind stored, so the target no longer holds the views once they are
   * released.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.barLayout = null;
    target.mTabLayout = null;
    target.vpPager = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvCount = null;
    target.ivAddAttention = null;
    target.ivPostTopic = null;
  }
}

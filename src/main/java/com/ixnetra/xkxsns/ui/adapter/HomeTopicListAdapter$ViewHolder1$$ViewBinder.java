/*
 * Fills the nine view fields of a HomeTopicListAdapter.ViewHolder1 from one row's view tree, and
 * clears them again on unbind. bind looks up each id under source through the finder, then casts
 * the view to the field's type. ViewHolder1's constructor reaches this code through
 * ButterKnife.bind.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class HomeTopicListAdapter$ViewHolder1$$ViewBinder<T extends HomeTopicListAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails when the id is absent under source, and the
   * quoted field name is the text used in that failure. castView fails the same way when the
   * view's type does not match the field; for example, rl_labels must be a RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.topic_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.topic_des, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.topic_des, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.img_topic, "field 'ivTopic'");
    target.ivTopic = finder.castView(view, R.id.img_topic, "field 'ivTopic'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.user_lv, "field 'tvLv'");
    target.tvLv = finder.castView(view, R.id.user_lv, "field 'tvLv'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.user_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.post_time, "field 'tvPostTime'");
    target.tvPostTime = finder.castView(view, R.id.post_time, "field 'tvPostTime'");
    view = finder.findRequiredView(source, R.id.num_comments, "field 'tvNumComments'");
    target.tvNumComments = finder.castView(view, R.id.num_comments, "field 'tvNumComments'");
    view = finder.findRequiredView(source, R.id.rl_labels, "field 'rlLabels'");
    target.rlLabels = finder.castView(view, R.id.rl_labels, "field 'rlLabels'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer keeps the row's views reachable. The
   * fields must be bound again before they are used.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivTopic = null;
    target.ivIcon = null;
    target.tvLv = null;
    target.tvLocation = null;
    target.tvPostTime = null;
    target.tvNumComments = null;
    target.rlLabels = null;
  }
}

/*
 * Fills the view fields of UserSpaceTopicListAdapter.ViewHolder1 from a row view and clears them
 * again. bind looks up each view by its resource id and casts it to the field's type. unbind sets
 * each field to null.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

/**
 * Lives in the same package as the adapter because the holder's fields are package-private.
 */
public class UserSpaceTopicListAdapter$ViewHolder1$$ViewBinder<T extends UserSpaceTopicListAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call needs the view to exist in source; the quoted field name is the
   * description ButterKnife reports if it does not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_title, "field 'tvTitle'");
    // castView gives the found view the type of the target field, TextView here and ImageView for
    // the image fields.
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
  }

  /**
   * Clearing the fields lets the holder stop holding references to the row's views.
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
  }
}

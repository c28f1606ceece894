/*
 * Fills the view fields of UserSpaceTopicListAdapter.ViewHolder3 from a row view and clears them
 * again. It works like the ViewHolder1 binder but also takes the three image slots img_1 to img_3
 * instead of a single topic image.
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
public class UserSpaceTopicListAdapter$ViewHolder3$$ViewBinder<T extends UserSpaceTopicListAdapter.ViewHolder3> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup needs its id in the three-image row layout; a missing view makes findRequiredView
   * report the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.topic_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.topic_des, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.topic_des, "field 'tvDesc'");
    // The three image slots are filled in order and shown or hidden one by one in the adapter's
    // bind step.
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img_2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img_2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img_3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img_3, "field 'img3'");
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
   * Sets the same ten fields that bind filled back to null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDesc = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.ivIcon = null;
    target.tvLv = null;
    target.tvLocation = null;
    target.tvPostTime = null;
    target.tvNumComments = null;
  }
}

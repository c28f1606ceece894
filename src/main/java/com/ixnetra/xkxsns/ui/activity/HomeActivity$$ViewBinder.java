/*
 * Binds the swipe_container and lv_hot_topic views of a HomeActivity into its swipeContainer and
 * hotTopicListView fields, and each lookup fails if its view is missing. Unbind nulls both fields.
 * Those fields have no access modifier, so this class in the same package can assign them
 * directly.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.lv_hot_topic, "field 'hotTopicListView'");
    target.hotTopicListView = finder.castView(view, R.id.lv_hot_topic, "field 'hotTopicListView'");
  }

  @Override public void unbind(T target) {
    target.swipeContainer = null;
    target.hotTopicListView = null;
  }
}

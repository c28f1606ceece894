/*
 * Copies the list view with id lv_topic_preview into the activity's mListView field on bind, and
 * clears that field on unbind so the activity no longer holds the view.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;

public class TopicPreviewActivity$$ViewBinder<T extends TopicPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_topic_preview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_topic_preview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}

/*
 * Looks up the reply list, the loading image and the error text as required views and assigns them
 * to the activity's fields, then nulls all three on unbind.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;

public class TopicSimpleReplyActivity$$ViewBinder<T extends TopicSimpleReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_simple_details, "field 'lvSimpleDetails'");
    target.lvSimpleDetails = finder.castView(view, R.id.lv_simple_details, "field 'lvSimpleDetails'");
    // The progress_bar id is bound to an ImageView field, so the view in the layout must be
    // castable to ImageView.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'pb'");
    target.pb = finder.castView(view, R.id.progress_bar, "field 'pb'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  @Override public void unbind(T target) {
    target.lvSimpleDetails = null;
    target.pb = null;
    target.tvError = null;
  }
}

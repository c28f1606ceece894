/*
 * Binds the four views of a hot-topic row into a HotTopicListView.ViewHolder by their layout ids,
 * and clears them again on unbind.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

// Generated code from Butter Knife. Do not modify!
public class HotTopicListView$ViewHolder$$ViewBinder<T extends HotTopicListView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up as required, so a row layout that lacks one fails here, and the quoted
    // field name goes into that failure's message.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvFrom = null;
  }
}

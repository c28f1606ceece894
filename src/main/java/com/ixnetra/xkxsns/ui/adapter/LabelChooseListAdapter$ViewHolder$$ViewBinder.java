/*
 * Sets LabelChooseListAdapter.ViewHolder's tvTitle and tvText from the views with ids tv_title and
 * tv_text. It fails if either view is missing or has the wrong type, and it nulls both fields on
 * unbind.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class LabelChooseListAdapter$ViewHolder$$ViewBinder<T extends LabelChooseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvText = null;
  }
}

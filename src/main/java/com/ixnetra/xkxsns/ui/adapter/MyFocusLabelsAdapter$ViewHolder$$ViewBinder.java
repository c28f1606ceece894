/*
 * Looks up the icon and name views of one label row by id and stores them in a
 * MyFocusLabelsAdapter.ViewHolder. The unbind method sets both fields back to null, so the holder
 * no longer refers to those views.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MyFocusLabelsAdapter$ViewHolder$$ViewBinder<T extends MyFocusLabelsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_brand, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvName = null;
  }
}

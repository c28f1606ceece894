/*
 * Binds the single image view with id iv from a topic image grid cell into
 * PostTopicImgAdapter.ViewHolder, and clears that reference on unbind.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class PostTopicImgAdapter$ViewHolder$$ViewBinder<T extends PostTopicImgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
  }
}

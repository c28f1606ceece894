/*
 * Binds the picture view and delete button of one image tile to
 * FleaMarketPostTopicImageAdapter.ViewHolder, failing if either id is missing, and nulls both in
 * unbind.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class FleaMarketPostTopicImageAdapter$ViewHolder$$ViewBinder<T extends FleaMarketPostTopicImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.ivDel = null;
  }
}

/*
 * Looks up the required view with id iv under source, casts it to the holder's ImageView field,
 * and nulls that field on unbind.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class LabelEditImageAdapter$ViewHolder$$ViewBinder<T extends LabelEditImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
  }
}

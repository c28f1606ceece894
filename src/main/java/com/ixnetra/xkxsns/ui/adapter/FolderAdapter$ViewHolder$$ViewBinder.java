/*
 * Binds the thumbnail and label of an album-folder row to FolderAdapter.ViewHolder by resource id,
 * failing when either is absent; unbind nulls both.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class FolderAdapter$ViewHolder$$ViewBinder<T extends FolderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textview, "field 'textView'");
    target.textView = finder.castView(view, R.id.textview, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
  }
}

/*
 * Sets LocalAlbumDetailsAdapter.ViewHolder's imageView and checkBox from the views with ids
 * imageView and checkbox. It fails when either view is absent or cannot be cast to its field's
 * type, and it clears both fields on unbind.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class LocalAlbumDetailsAdapter$ViewHolder$$ViewBinder<T extends LocalAlbumDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.checkBox = null;
  }
}

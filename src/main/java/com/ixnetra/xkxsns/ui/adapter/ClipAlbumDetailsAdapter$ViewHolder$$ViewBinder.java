/*
 * Binds a ClipAlbumDetailsAdapter.ViewHolder to a row: bind finds the image and checkbox views by
 * id, throwing if either is absent, and casts them into the holder's fields, while unbind clears
 * both.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class ClipAlbumDetailsAdapter$ViewHolder$$ViewBinder<T extends ClipAlbumDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  /**
   * Drops both view references so the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.checkBox = null;
  }
}

/*
 * Copies the activity's views into its fields and clears them again. bind finds each of five views
 * by resource id in the given source, requiring each one to be present, and casts it to the
 * field's type; the quoted field name labels each lookup, so a missing or mistyped view can be
 * named in the error. unbind sets the same fields back to null.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.oldocrop.GestureImageView;
import com.ixnetra.xkxsns.R;

public class ClipPictureActivity$$ViewBinder<T extends ClipPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.rl, "field 'cropLayout'");
    target.cropLayout = (RelativeLayout) finder.castView(view, R.id.rl, "field 'cropLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'pb'");
    target.pb = (ImageView) finder.castView(view, R.id.progress_bar, "field 'pb'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.image, "field 'gestureImageView'");
    target.gestureImageView = (GestureImageView) finder.castView(view, R.id.image, "field 'gestureImageView'");
  }

  /**
   * Clears exactly the five fields that bind filled, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.cropLayout = null;
    target.pb = null;
    target.tvError = null;
    target.gestureImageView = null;
  }
}

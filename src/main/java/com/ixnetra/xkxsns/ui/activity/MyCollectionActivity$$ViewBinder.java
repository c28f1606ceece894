/*
 * Connects the three view fields of MyCollectionActivity to the grid, the loading image and the
 * error text by resource id, and nulls them again in unbind.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MyCollectionActivity$$ViewBinder<T extends com.ixnetra.xkxsns.ui.activity.MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes a layout without any of these ids fail at bind time instead of leaving
   * a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_collection_list, "field 'gvCollectionList'");
    target.gvCollectionList = finder.castView(view, R.id.gv_collection_list, "field 'gvCollectionList'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'pb'");
    target.pb = finder.castView(view, R.id.progress_bar, "field 'pb'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * Clears exactly the fields bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.gvCollectionList = null;
    target.pb = null;
    target.tvError = null;
  }
}

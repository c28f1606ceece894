/*
 * Copies the order list view of a MyOrderActivity into its lvOrderList field by resource id,
 * failing if the view is missing, and sets the field to null on unbind.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'");
    target.lvOrderList = finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
  }

  @Override public void unbind(T target) {
    target.lvOrderList = null;
  }
}

/*
 * Connects MyFansActivity's list field to the lv_fans_list view, failing if the view is missing,
 * and nulls it in unbind.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MyFansActivity$$ViewBinder<T extends com.ixnetra.xkxsns.ui.activity.MyFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fans_list, "field 'lvFansList'");
    target.lvFansList = finder.castView(view, R.id.lv_fans_list, "field 'lvFansList'");
  }

  @Override
  public void unbind(T target) {
    target.lvFansList = null;
  }
}

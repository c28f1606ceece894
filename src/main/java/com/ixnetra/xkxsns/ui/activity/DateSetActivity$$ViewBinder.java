/*
 * Binds the date-setting screen's date picker and age label into the activity's fields. Each
 * lookup is required, so a layout missing either view fails naming that field.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class DateSetActivity$$ViewBinder<T extends com.ixnetra.xkxsns.ui.activity.DateSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_picker, "field 'mDatePicker'");
    target.mDatePicker = finder.castView(view, R.id.date_picker, "field 'mDatePicker'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
  }

  /**
   * Clears both bound fields so the views are no longer referenced once unbound.
   */
  @Override public void unbind(T target) {
    target.mDatePicker = null;
    target.tvAge = null;
  }
}

/*
 * Binds lvFocusList to the lv_focus_list view, raising an error that names the field if the view
 * is absent, and sets it back to null on unbind.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MyFocusUserFragment$$ViewBinder<T extends MyFocusUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_focus_list, "field 'lvFocusList'");
    target.lvFocusList = finder.castView(view, R.id.lv_focus_list, "field 'lvFocusList'");
  }

  @Override public void unbind(T target) {
    // The load callback tests this field for null.
    target.lvFocusList = null;
  }
}

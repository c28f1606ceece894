/*
 * Binds lvLabelList to the lv_labels_list view, raising an error that names the field if the view
 * is absent, and clears it on unbind.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MyFocusLabelsFragment$$ViewBinder<T extends MyFocusLabelsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_labels_list, "field 'lvLabelList'");
    target.lvLabelList = finder.castView(view, R.id.lv_labels_list, "field 'lvLabelList'");
  }

  @Override public void unbind(T target) {
    // The fragment's load callback checks this field for null.
    target.lvLabelList = null;
  }
}

/*
 * Binds the sns_list view of a Home$Activity into its mListView field, failing if that view is
 * missing. Unbind clears the field again.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class Home$Activity$$ViewBinder<T extends Home$Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sns_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.sns_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}

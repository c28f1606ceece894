/*
 * Binds recyclerView to the recycler_view view, raising an error that names the field if the view
 * is absent, and nulls it on unbind.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MyTopicAllFragment$$ViewBinder<T extends MyTopicAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Cleared so no view is held after unbinding.
    target.recyclerView = null;
  }
}

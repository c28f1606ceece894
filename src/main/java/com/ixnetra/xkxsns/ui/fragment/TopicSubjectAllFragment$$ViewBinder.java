/*
 * Connects the fragment's recyclerView field to the view with id recycler_view inside the given
 * source, failing through findRequiredView if it is missing, and sets the field back to null on
 * unbind.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixnetra.xkxsns.R;

public class TopicSubjectAllFragment$$ViewBinder<T extends TopicSubjectAllFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

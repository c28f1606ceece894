/*
 * Fills the fragment's recyclerView field with the view found under R.id.recycler_view in source,
 * and sets it back to null on unbind so the fragment stops holding that view.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class TopicSubject2Fragment$$ViewBinder<T extends TopicSubject2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

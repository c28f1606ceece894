/*
 * Binds and clears the recyclerView field of a TopicSubject3Fragment: bind looks up
 * R.id.recycler_view in the source, and unbind nulls the field so the fragment stops holding the
 * view.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class TopicSubject3Fragment$$ViewBinder<T extends TopicSubject3Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

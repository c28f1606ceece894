/*
 * Butter Knife binding for HotLabelGridView.ViewHolder: it looks up R.id.tv in the source view and
 * casts it into the tv field. The lookup throws if the view is missing, and unbind clears the
 * field.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

// Generated code from Butter Knife. Do not modify!
public class HotLabelGridView$ViewHolder$$ViewBinder<T extends HotLabelGridView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
  }
}

/*
 * Binds the four view fields of the search result screen to the views found by their ids, casting
 * each to its field's type, and unbind sets them back to null.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class FleaMarketSearchResultActivity$$ViewBinder<T extends FleaMarketSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name appears in its
    // error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.query, "field 'tvQuery'");
    target.tvQuery = finder.castView(view, R.id.query, "field 'tvQuery'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from keeping views after unbind.
    target.mListView = null;
    target.flTitle = null;
    target.ivBack = null;
    target.tvQuery = null;
  }
}

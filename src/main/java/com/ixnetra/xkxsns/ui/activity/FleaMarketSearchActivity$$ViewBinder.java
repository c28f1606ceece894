/*
 * Binds the five view fields of the flea market search screen to the views found by their resource
 * ids, and unbind sets them back to null. Each lookup is cast to the type of the activity's field,
 * so a mismatched layout fails at bind time.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class FleaMarketSearchActivity$$ViewBinder<T extends FleaMarketSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and its error message names the quoted field.
    view = finder.findRequiredView(source, R.id.search_clear, "field 'clearSearch'");
    target.clearSearch = finder.castView(view, R.id.search_clear, "field 'clearSearch'");
    view = finder.findRequiredView(source, R.id.query, "field 'etQuery'");
    target.etQuery = finder.castView(view, R.id.query, "field 'etQuery'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvResultList'");
    target.lvResultList = finder.castView(view, R.id.lv_list, "field 'lvResultList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field releases the views the activity held since bind.
    target.clearSearch = null;
    target.etQuery = null;
    target.ivBack = null;
    target.tvSearch = null;
    target.lvResultList = null;
  }
}

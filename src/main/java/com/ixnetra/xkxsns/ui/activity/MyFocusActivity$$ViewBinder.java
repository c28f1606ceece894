/*
 * Copies the tab strip and pager views of a MyFocusActivity into its fields by resource id, and
 * sets both fields back to null on unbind.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MyFocusActivity$$ViewBinder<T extends MyFocusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes the lookup fail, and the quoted field name appears in the failure
    // message.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.tabs, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabStrip = null;
    target.viewPager = null;
  }
}

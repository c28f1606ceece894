/*
 * Fills a header row holder's ivType and tvTitle fields with the iv_type and tv_title views found
 * in its source view; findRequiredView fails when either is absent and names the field in its
 * message, and unbind nulls both fields.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixnetra.xkxsns.R;

public class TopicSubjectAllFragment$HeaderViewHolder$$ViewBinder<T extends TopicSubjectAllFragment.HeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.ivType = null;
    target.tvTitle = null;
  }
}

/*
 * Binds the content field, the first-level label text and the suggestion list of a
 * LabelChooseActivity. It also routes clicks on the cancel view to its cancel method. Each lookup
 * fails if its view is missing.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnetra.xkxsns.R;

public class LabelChooseActivity$$ViewBinder<T extends LabelChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_brand, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    // The debouncing listener ignores a click that arrives before the previous one has cleared, so
    // a fast double tap runs cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  /**
   * Only the three fields are cleared here; the cancel view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.etContent = null;
    target.tvOne = null;
    target.lvList = null;
  }
}

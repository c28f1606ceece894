/*
 * Binds one notice row's three views (the clickable container, the image and the title) from the
 * row view onto a holder's fields, and clears them on unbind.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class SystemNotifyActivity$SystemNotifyViewHolder$$ViewBinder<T extends SystemNotifyActivity.SystemNotifyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is cast to its field's declared type, so the row layout's rl1 must be a
   * LinearLayout, iv1 an ImageView and tv1 a TextView, or the cast fails while the holder is being
   * built.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl1, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.rl1, "field 'llItem'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv1, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv1, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.llItem = null;
    target.ivImg = null;
    target.tvTitle = null;
  }
}

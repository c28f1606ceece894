package com.ixnetra.xkxsns.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

/**
 * Fills the holder's fields from one row view; rl1, iv1 and tv1 must all be present in it.
 */
public class SystemNotifyActivity$SystemNotifyViewHolder$$ViewBinder<T extends SystemNotifyActivity.SystemNotifyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl1, "field 'll'");
    target.ll = finder.castView(view, R.id.rl1, "field 'll'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv1, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv1, "field 'tv'");
  }

  /**
   * Drops the three view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.ll = null;
    target.iv = null;
    target.tv = null;
  }
}

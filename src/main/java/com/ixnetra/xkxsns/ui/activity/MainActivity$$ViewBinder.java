/*
 * ButterKnife binder that fills MainActivity's tab-icon list with the four views home, uncovered,
 * message and mine, in that order, which is the order the activity's tab indices rely on; unbind
 * clears the list.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home, "field 'mIvTabs'");
    target.mIvTabs = ButterKnife.Finder.listOf(
        (ImageView) view,
        (ImageView) finder.findRequiredView(source, R.id.uncovered, "field 'mIvTabs'"),
        (ImageView) finder.findRequiredView(source, R.id.message, "field 'mIvTabs'"),
        (ImageView) finder.findRequiredView(source, R.id.mine, "field 'mIvTabs'"));
  }

  @Override public void unbind(T target) {
    target.mIvTabs = null;
  }
}

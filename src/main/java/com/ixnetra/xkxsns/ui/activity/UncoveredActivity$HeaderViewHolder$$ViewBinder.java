/*
 * Binds the discover header's four slots by resource id, gathering the four images, four titles
 * and four containers into three lists, and clears all three lists on unbind. Each list is built
 * in id order, so index 0 holds the iv1, tv1 and rl1 views and index 3 holds iv4, tv4 and rl4.
 * Code that pairs slot i across the three lists relies on that shared order. A missing id makes
 * findRequiredView fail the whole bind.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class UncoveredActivity$HeaderViewHolder$$ViewBinder<T extends UncoveredActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivS = finder.listOf(
      (ImageView) finder.findRequiredView(source, R.id.iv1, "field 'ivS'"), 
      (ImageView) finder.findRequiredView(source, R.id.iv2, "field 'ivS'"), 
      (ImageView) finder.findRequiredView(source, R.id.iv3, "field 'ivS'"), 
      (ImageView) finder.findRequiredView(source, R.id.iv4, "field 'ivS'")
    );
    target.tvS = finder.listOf(
      (TextView) finder.findRequiredView(source, R.id.tv1, "field 'tvS'"), 
      (TextView) finder.findRequiredView(source, R.id.tv2, "field 'tvS'"), 
      (TextView) finder.findRequiredView(source, R.id.tv3, "field 'tvS'"), 
      (TextView) finder.findRequiredView(source, R.id.tv4, "field 'tvS'")
    );
    target.rlS = finder.listOf(
      (RelativeLayout) finder.findRequiredView(source, R.id.rl1, "field 'rlS'"), 
      (RelativeLayout) finder.findRequiredView(source, R.id.rl2, "field 'rlS'"), 
      (RelativeLayout) finder.findRequiredView(source, R.id.rl3, "field 'rlS'"), 
      (RelativeLayout) finder.findRequiredView(source, R.id.rl4, "field 'rlS'")
    );
  }

  @Override public void unbind(T target) {
    target.ivS = null;
    target.tvS = null;
    target.rlS = null;
  }
}

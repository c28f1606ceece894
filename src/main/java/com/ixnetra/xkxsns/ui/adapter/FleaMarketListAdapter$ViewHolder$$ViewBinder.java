/*
 * Binds the twelve views of a flea-market list row to the matching fields of
 * FleaMarketListAdapter.ViewHolder, and clears them again on unbind. The holder's constructor
 * reaches this through ButterKnife.bind, so it runs once per inflated row.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class FleaMarketListAdapter$ViewHolder$$ViewBinder<T extends FleaMarketListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field is looked up by resource id in source (the row view) and cast to the field's
   * declared type. findRequiredView fails when the id is absent from the layout, and the quoted
   * field name goes into that error. So a renamed id in the row layout breaks at binding time
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_out_price, "field 'tvOutPrice'");
    target.tvOutPrice = finder.castView(view, R.id.tv_out_price, "field 'tvOutPrice'");
    view = finder.findRequiredView(source, R.id.tv_in_price, "field 'tvInPrice'");
    target.tvInPrice = finder.castView(view, R.id.tv_in_price, "field 'tvInPrice'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_old, "field 'tvOld'");
    target.tvOld = finder.castView(view, R.id.tv_old, "field 'tvOld'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
    target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
    view = finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
    target.ivImg2 = finder.castView(view, R.id.iv_img2, "field 'ivImg2'");
    view = finder.findRequiredView(source, R.id.iv_img3, "field 'ivImg3'");
    target.ivImg3 = finder.castView(view, R.id.iv_img3, "field 'ivImg3'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  /**
   * Sets all twelve view references back to null; any later use of a holder field after this call
   * meets null.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvOutPrice = null;
    target.tvInPrice = null;
    target.tvNickname = null;
    target.tvAddress = null;
    target.tvOld = null;
    target.tvTime = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}

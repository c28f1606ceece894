/*
 * Wires the flea-market post activity's view fields to views in its layout and releases them
 * again. bind looks up each id in source through the finder; findRequiredView fails when the id is
 * absent, and castView converts the view to the field's declared type. The quoted field name is
 * the text used in those failure messages. unbind nulls the same eleven fields that bind set.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class FleaMarketPostTopic2Activity$$ViewBinder<T extends FleaMarketPostTopic2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * The activity calls this through ButterKnife.bind(this) after setContentView, so every id must
   * already be in the inflated layout. Otherwise the first missing one stops the binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.et_out_price, "field 'etOutPrice'");
    target.etOutPrice = finder.castView(view, R.id.et_out_price, "field 'etOutPrice'");
    view = finder.findRequiredView(source, R.id.et_in_price, "field 'etInPrice'");
    target.etInPrice = finder.castView(view, R.id.et_in_price, "field 'etInPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view = finder.findRequiredView(source, R.id.tv_buy_address, "field 'tvBuyAddress'");
    target.tvBuyAddress = finder.castView(view, R.id.tv_buy_address, "field 'tvBuyAddress'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost'");
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.iv_del_address, "field 'ivDelAddress'");
    target.ivDelAddress = finder.castView(view, R.id.iv_del_address, "field 'ivDelAddress'");
  }

  /**
   * Clearing each reference lets the views be released while the target object still exists;
   * afterwards, any access to these fields before a new bind sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivImg = null;
    target.etOutPrice = null;
    target.etInPrice = null;
    target.tvBuyTime = null;
    target.tvBuyAddress = null;
    target.etPhoneNumber = null;
    target.btnPost = null;
    target.tvAddress = null;
    target.ivDelAddress = null;
  }
}

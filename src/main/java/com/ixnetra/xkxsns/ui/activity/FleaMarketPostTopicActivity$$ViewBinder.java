/*
 * Binds the five view fields of the post-topic screen to the views found by their resource ids,
 * and unbind sets the same fields back to null. Each lookup finds the view, then casts it to the
 * type declared on the activity's field, so a layout whose view type differs from the field fails
 * at bind time.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class FleaMarketPostTopicActivity$$ViewBinder<T extends FleaMarketPostTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted field name
    // appears in that error message.
    view = finder.findRequiredView(source, R.id.lv_img_list, "field 'lvImgList'");
    target.lvImgList = finder.castView(view, R.id.lv_img_list, "field 'lvImgList'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_old, "field 'tvOld'");
    target.tvOld = finder.castView(view, R.id.tv_old, "field 'tvOld'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field stops the activity from holding views after unbind.
    target.lvImgList = null;
    target.etTitle = null;
    target.tvOld = null;
    target.etDesc = null;
    target.btnNextStep = null;
  }
}

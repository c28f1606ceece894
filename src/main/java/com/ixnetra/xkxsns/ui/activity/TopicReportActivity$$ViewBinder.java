/*
 * Binds the report screen's five reason text views and its send button from the layout into the
 * activity's fields. Each view is looked up as a required view and cast to its field's type, and
 * unbind sets all six fields back to null.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class TopicReportActivity$$ViewBinder<T extends TopicReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view by id, using the quoted field name in the error if the view
    // is absent, and then casts it.
    view = finder.findRequiredView(source, R.id.tv_cheat, "field 'tvCheat'");
    target.tvCheat = finder.castView(view, R.id.tv_cheat, "field 'tvCheat'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_remor, "field 'tvRemor'");
    target.tvRemor = finder.castView(view, R.id.tv_remor, "field 'tvRemor'");
    view = finder.findRequiredView(source, R.id.tv_marketing, "field 'tvMarketing'");
    target.tvMarketing = finder.castView(view, R.id.tv_marketing, "field 'tvMarketing'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
  }

  /**
   * Undoes every assignment made in bind.
   */
  @Override public void unbind(T target) {
    target.tvCheat = null;
    target.tvSex = null;
    target.tvRemor = null;
    target.tvMarketing = null;
    target.tvOther = null;
    target.btnSend = null;
  }
}

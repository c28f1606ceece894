/*
 * ButterKnife binder for MessageActivity: it looks up the comment, praise and notify rows by id,
 * casts each to RelativeLayout and stores it in the matching field; a missing view or wrong type
 * fails binding at once. unbind nulls the three fields.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = (RelativeLayout) finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.rl_praise, "field 'rlPraise'");
    target.rlPraise = (RelativeLayout) finder.castView(view, R.id.rl_praise, "field 'rlPraise'");
    view = finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify'");
    target.rlNotify = (RelativeLayout) finder.castView(view, R.id.rl_notify, "field 'rlNotify'");
  }

  @Override public void unbind(T target) {
    target.rlComment = null;
    target.rlPraise = null;
    target.rlNotify = null;
  }
}

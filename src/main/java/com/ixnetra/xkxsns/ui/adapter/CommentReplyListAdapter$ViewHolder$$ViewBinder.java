/*
 * Binds a CommentReplyListAdapter.ViewHolder to a row: bind finds the required content text view
 * by id and casts it into tvContent, throwing if it is missing, and unbind clears that reference.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class CommentReplyListAdapter$ViewHolder$$ViewBinder<T extends CommentReplyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
  }
}

/*
 * Butter Knife binding for HotSubjectListView.ViewHolder: it looks up five views by id in the
 * source view and casts each into the matching holder field, the icon, type, description, count
 * and follow button. Each lookup throws, naming the field, if its view is missing. unbind sets all
 * five fields back to null, so the holder no longer refers to the row's views once it is unbound.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

// Generated code from Butter Knife. Do not modify!
public class HotSubjectListView$ViewHolder$$ViewBinder<T extends HotSubjectListView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon1, "field 'ivIcon1'");
    target.ivIcon1 = finder.castView(view, R.id.iv_icon1, "field 'ivIcon1'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.iv_add_attention, "field 'ivAddAttention'");
    target.ivAddAttention = finder.castView(view, R.id.iv_add_attention, "field 'ivAddAttention'");
  }

  @Override public void unbind(T target) {
    target.ivIcon1 = null;
    target.tvType = null;
    target.tvDesc = null;
    target.tvCount = null;
    target.ivAddAttention = null;
  }
}

/*
 * Looks up the seven child views of a praise message row by id and casts each one into the
 * matching PraiseMessageListAdapter.ViewHolder field. The unbind method sets all seven back to
 * null.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class PraiseMessageListAdapter$ViewHolder$$ViewBinder<T extends PraiseMessageListAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the row, and the quoted field name is
		// what its error reports. castView converts the found view to the field's declared type.
		view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
		target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
		view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
		target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
		target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
		view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
		target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
		view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
		target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
		target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields releases the row's views from the holder.
		target.ivIcon = null;
		target.tvNickname = null;
		target.tvTime = null;
		target.tvContent = null;
		target.ivImg = null;
		target.tvTitle = null;
		target.tvDesc = null;
	}
}

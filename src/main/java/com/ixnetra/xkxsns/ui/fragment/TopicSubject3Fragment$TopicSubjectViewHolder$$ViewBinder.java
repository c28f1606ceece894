/*
 * Wires the eleven views of one topic row into a TopicSubjectViewHolder and releases them again.
 * bind runs a find-then-cast pair per field. The message string names the field, so an error
 * points to the right one. unbind nulls the same eleven fields so the holder no longer references
 * the row's views.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class TopicSubject3Fragment$TopicSubjectViewHolder$$ViewBinder<T extends TopicSubject3Fragment.TopicSubjectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so every id must exist in the row layout. castView then converts
    // the found View to the field's declared type, such as ImageView or TextView; a mismatched
    // widget type fails here rather than later.
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
    target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
    view = finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
    target.ivImg2 = finder.castView(view, R.id.iv_img2, "field 'ivImg2'");
    view = finder.findRequiredView(source, R.id.iv_img3, "field 'ivImg3'");
    target.ivImg3 = finder.castView(view, R.id.iv_img3, "field 'ivImg3'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_praise_count, "field 'tvPraiseCount'");
    target.tvPraiseCount = finder.castView(view, R.id.tv_praise_count, "field 'tvPraiseCount'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
  }

  /**
   * Every field set in bind is cleared here, so the two methods must stay in step when a field is
   * added or removed.
   */
  @Override public void unbind(T target) {
    target.ivType = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.ivIcon = null;
    target.tvNickname = null;
    target.tvPraiseCount = null;
    target.tvCommentCount = null;
    target.tvReadCount = null;
  }
}

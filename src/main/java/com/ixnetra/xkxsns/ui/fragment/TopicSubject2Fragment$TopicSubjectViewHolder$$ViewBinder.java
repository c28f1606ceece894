/*
 * Connects each row field of the topic list item holder to its view in the inflated item layout,
 * and sets all of them back to null on unbind. bind pairs every lookup with a cast to the field's
 * declared type, so each id must exist under source and match the ImageView or TextView the field
 * expects. The quoted field name in each call names the field if a lookup or cast fails.
 * TopicSubjectViewHolder's constructor reaches this class through ButterKnife.bind, and the
 * fragment's adapter then reads the filled fields when it binds a row.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class TopicSubject2Fragment$TopicSubjectViewHolder$$ViewBinder<T extends TopicSubject2Fragment.TopicSubjectViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view, handed over by the holder constructor; the single local view is
   * reused for each lookup before it is cast into its field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // All three image slots are bound even when a topic has fewer pictures; the adapter clears the
    // unused ones rather than removing them.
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
   * Nulling every field drops the holder's references to the row views, so these fields must not
   * be read after unbind.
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

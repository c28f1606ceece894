/*
 * Message hub screen with three rows that each open a separate list: comments, praises or system
 * notifications.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;

public class MessageActivity extends BaseTitleBarActivity implements View.OnClickListener {

  /**
   * 评论
   */
  @Bind(R.id.rl_comment)
  RelativeLayout rlComment;
  /**
   * 赞
   */
  @Bind(R.id.rl_praise)
  RelativeLayout rlPraise;
  /**
   * 通知
   */
  @Bind(R.id.rl_notify)
  RelativeLayout rlNotify;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);
    // Binding must come after setContentView so the three row fields are set before the click
    // listeners below use them.
    ButterKnife.bind(this);
    titleBar.setTitle("消息");

    rlComment.setOnClickListener(this);
    rlPraise.setOnClickListener(this);
    rlNotify.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // All three rows share this listener, so the view id picks the screen; other ids do nothing.
    switch (v.getId()) {
      case R.id.rl_comment:
        startActivity(new Intent(this, CommentMessageActivity.class));
        break;
      case R.id.rl_praise:
        startActivity(new Intent(this, PraiseMessageActivity.class));
        break;
      case R.id.rl_notify:
        startActivity(new Intent(this, SystemNotifyActivity.class));
        break;
      default:
        break;
    }
  }
}

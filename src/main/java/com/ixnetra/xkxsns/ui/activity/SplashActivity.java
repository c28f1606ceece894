/*
 * Sets no layout. It picks the next activity, starts it and finishes at once, so it does not stay
 * in the back stack.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixnetra.xkxsns.ui.activity.base.BaseActivity;
import com.ixnetra.xkxsns.util.AppSettings;

/**
 * 启动页：第一次运行打开引导页，否则打开主界面；推送带来的回复（类型msgReplyMe和评论id、类型）交给主界面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (AppSettings.getInstance().isFirst()) {
            intent = new Intent(this, GuideActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // Only an intent whose MIME type equals REPLY_ME_TYPE forwards that type and the two
            // comment extras. Other launches open a plain MainActivity, and a first run drops them
            // entirely.
            if (MainActivity.REPLY_ME_TYPE.equals(getIntent().getType())) {
                intent.setType(MainActivity.REPLY_ME_TYPE);
                intent.putExtra("commentsId", getIntent().getStringExtra("commentsId"));
                intent.putExtra("commentsType", getIntent().getStringExtra("commentsType"));
            }
        }
        startActivity(intent);
        finish();
    }
}

/*
 * Shows another member's space. It loads their info once, using their userId and the logged-in id,
 * then fills the avatar, the name, the follow label, and a tabbed pager whose pages
 * UserSpacePagerAdapter builds from that same info. The follow action asks the server and sets the
 * label from the state it returns.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.FocusState;
import com.ixnetra.xkxsns.bean.UserSpaceInfo;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.UserSpacePagerAdapter;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.ToastHelper;

/**
 * 个人空间：用户头像与昵称、关注按钮，下面是帖子与资料两页
 */
public class UserSpaceActivity extends BaseTitleBarActivity {
    private String userId;
    private TextView tvFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_space);
        // The member whose space this is. It is sent as "userId" both when loading the info and
        // when following.
        userId = getIntent().getStringExtra("userId");
        titleBar.setTitle("个人空间");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        tvFocus = titleBar.setRightText("关注");
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focus();
            }
        });

        // A single request made in onCreate. If it fails, only a toast is shown and the pager and
        // tabs stay empty.
        Ion.with(this).load(ApiUrls.personInfoUrl)
                .setBodyParameter("userId", userId)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(UserSpaceInfo.class).setCallback(new FutureCallback<UserSpaceInfo>() {
            @Override
            public void onCompleted(Exception e, UserSpaceInfo info) {
                if (info != null && info.checkData()) {
                    ImageLoader.loadCircleImage(UserSpaceActivity.this, info.photo, (ImageView) findViewById(R.id.iv_icon));
                    ((TextView) findViewById(R.id.tv_name)).setText(info.userName);
                    // A focusStatus of "1" shows the followed label; anything else shows the
                    // follow label.
                    tvFocus.setText("1".equals(info.focusStatus) ? "已关注" : "关注");
                    ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
                    pager.setAdapter(new UserSpacePagerAdapter(getSupportFragmentManager(), info));
                    ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
                } else {
                    ToastHelper.show(info != null ? info.resmsg : getString(R.string.network_error));
                }
            }
        });
    }

    private void focus() {
        // When nobody is logged in, this opens login instead of sending the request.
        if (needLogin()) {
            return;
        }
        Ion.with(this).load(ApiUrls.personFocusUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("token", UserPrefs.getString("token"))
                .setBodyParameter("userId", userId)
                .as(FocusState.class).setCallback(new FutureCallback<FocusState>() {
            @Override
            public void onCompleted(Exception e, FocusState state) {
                if (state != null && state.checkData()) {
                    // The label follows the returned focusStatus and is not toggled locally. The
                    // toast below shows in every case, with resmsg or network_error.
                    tvFocus.setText("1".equals(state.focusStatus) ? "已关注" : "关注");
                }
                ToastHelper.show(state != null ? state.resmsg : getString(R.string.network_error));
            }
        });
    }
}

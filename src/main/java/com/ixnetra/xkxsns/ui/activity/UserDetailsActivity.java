/*
 * Shows the logged-in member's profile fields, which it reads from UserPrefs. It binds them once
 * from the stored values, then again when UserPrefs.loadUserInfo reports success, so stored values
 * show until the server answers. Tapping the birthday row opens the date screen, and a saved date
 * rebinds the fields and sets the result RESULT_PROFILE_CHANGED.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.util.ToastHelper;

/**
 * The member's own details, as the server has them. The birth date row opens DateSetActivity; a
 * saved date is shown and the screen then answers RESULT_PROFILE_CHANGED.
 */
public class UserDetailsActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * The result code the caller receives when the birth date was saved here.
     */
    public static final int RESULT_PROFILE_CHANGED = 340;
    private static final int REQUEST_DATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        titleBar.setTitle("个人资料");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        // The birthday row is the only view given this listener, which is why onClick does not
        // check which view was tapped.
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        bindUserInfo();
        UserPrefs.loadUserInfo(this, new UserPrefs.UserInfoCallback() {
            @Override
            public void onSuccess() {
                bindUserInfo();
            }

            @Override
            public void onFailure(String error) {
                ToastHelper.show(error);
            }
        });
    }

    private void bindUserInfo() {
        ((TextView) findViewById(R.id.tv_nickname)).setText(UserPrefs.getString("userName"));
        ((TextView) findViewById(R.id.tv_sex)).setText("1".equals(UserPrefs.getString("sex")) ? R.string.man : R.string.woman);
        ((TextView) findViewById(R.id.tv_level)).setText(String.format(getString(R.string.level), UserPrefs.getString("level")));
        ((TextView) findViewById(R.id.tv_birthday)).setText(UserPrefs.getString("birthdays"));
        ((TextView) findViewById(R.id.tv_age)).setText(UserPrefs.getString("age"));
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(this, DateSetActivity.class), REQUEST_DATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DATE && resultCode == RESULT_OK) {
            // bindUserInfo reads UserPrefs, so the date shown is whatever DateSetActivity left
            // stored there.
            bindUserInfo();
            // The result is set but the screen stays open; the caller sees it once this screen
            // finishes.
            setResult(RESULT_PROFILE_CHANGED);
        }
    }
}

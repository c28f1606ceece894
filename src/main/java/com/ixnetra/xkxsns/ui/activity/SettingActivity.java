/*
 * Routes both buttons through one onClick switch. The about button opens AboutWeActivity, and
 * logout clears UserPrefs, sets RESULT_LOGGED_OUT and finishes.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;

/**
 * Settings: the about page, and logging out, which forgets the session and closes with
 * RESULT_LOGGED_OUT so that the profile screen opens the login.
 */
public class SettingActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * A result code different from RESULT_OK and RESULT_CANCELED, so a plain back press is never
     * taken for a logout.
     */
    public static final int RESULT_LOGGED_OUT = 321;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        titleBar.setTitle("设置");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about:
                startActivity(new Intent(this, AboutWeActivity.class));
                break;
            case R.id.btn_logout:
                // The prefs are cleared before finish, so the caller already sees the logged-out
                // state when the result arrives.
                UserPrefs.clear();
                setResult(RESULT_LOGGED_OUT);
                finish();
                break;
        }
    }
}

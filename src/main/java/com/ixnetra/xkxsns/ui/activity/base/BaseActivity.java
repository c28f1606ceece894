package com.ixnetra.xkxsns.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixnetra.xkxsns.global.AppManager;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.LoginActivity;

/**
 * Every screen's base: registers with AppManager while open and tells whether it is destroyed.
 */
public class BaseActivity extends FragmentActivity {
    protected int screenWidth;
    protected boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = GlobalApplication.getInstance().getScreenWidth();
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Opens the login screen when nobody is logged in, and tells whether it did. */
    protected boolean needLogin() {
        if (!UserPrefs.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

    public Context getContext() {
        return this;
    }
}

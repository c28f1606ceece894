/*
 * Shows a full-screen pager of guide layouts and waits for a result from an activity it started. A
 * matching request and result code clears the first-run flag in AppSettings, opens MainActivity
 * and closes the guide.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseActivity;
import com.ixnetra.xkxsns.ui.adapter.LayoutPagerAdapter;
import com.ixnetra.xkxsns.util.AppSettings;

public class GuideActivity extends BaseActivity {
    private LayoutPagerAdapter       adapter;
    private ViewPager                viewPager;

    protected void onCreate(Bundle savedInstanceState) {
        // The flags are set before the content view is attached, so the first layout already fills
        // the screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.vp);
        adapter = new LayoutPagerAdapter(this);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 327 accepts either LoginActivity.RESULT_LOGGED_IN or 325, and request 323
        // accepts only 326. Any other pair leaves the guide open and the first-run flag unchanged.
        if (requestCode == 327) {
            if (resultCode == LoginActivity.RESULT_LOGGED_IN || resultCode == 325) {
                AppSettings.getInstance().setFirst(false);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if (requestCode == 323) {
            if (resultCode == 326) {
                AppSettings.getInstance().setFirst(false);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }
}

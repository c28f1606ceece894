/*
 * Shows a fixed about page: it inflates activity_about_we, then sets the title bar's text and back
 * icon.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.os.Bundle;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;

public class AboutWeActivity extends BaseTitleBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_we);
		titleBar.setTitle("关于我们");
		titleBar.setLeftIcon(R.drawable.icon_title_back);
	}
}

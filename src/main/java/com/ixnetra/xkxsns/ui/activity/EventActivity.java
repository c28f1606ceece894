/*
 * Shows the events screen from its layout under a fixed title, with no behaviour of its own.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.os.Bundle;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;

public class EventActivity extends BaseTitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        titleBar.setTitle("赛事");
    }
}

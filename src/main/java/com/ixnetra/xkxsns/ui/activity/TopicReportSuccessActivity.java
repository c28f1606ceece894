/*
 * Shows the report-success layout under a title bar with a back icon; it reads no extras and sets
 * no result.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.os.Bundle;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;

/**
 * 举报成功
 */
public class TopicReportSuccessActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_report_success);
        titleBar.setTitle("举报");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
    }
}

package com.ixnetra.xkxsns.ui.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * A screen that draws its own title under a translucent status bar (API 19 and up), padding its
 * title by DensityUtil.getStatusBarHeight.
 */
public class BaseNoTitleBarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

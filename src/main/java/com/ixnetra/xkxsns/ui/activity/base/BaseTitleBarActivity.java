package com.ixnetra.xkxsns.ui.activity.base;

import android.widget.LinearLayout;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.widget.TitleBar;

/**
 * A screen with the app's title bar above its layout; titleBar is set by setContentView.
 */
public class BaseTitleBarActivity extends BaseActivity {
    protected TitleBar titleBar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }
}

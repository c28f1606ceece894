/*
 * Hosts the app's four main screens in a TabHost and switches them from four image tabs whose
 * selected state is kept in step by hand. On creation it binds the tab icons, registers a
 * connectivity receiver that onDestroy unregisters, builds the tabs, and may forward a
 * reply-notification intent to a reply screen. A back press must be repeated within two seconds to
 * close this and every other tracked activity.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.global.AppManager;
import com.ixnetra.xkxsns.receiver.NetworkChangeReceiver;

import java.util.List;

public class MainActivity extends TabActivity implements View.OnClickListener {
	public static final String TAG = MainActivity.class.getName();
	@Bind({ R.id.home, R.id.uncovered, R.id.message, R.id.mine })
	List<ImageView> mIvTabs;

	public static final String REPLY_ME_TYPE = "msgReplyMe";

	public static final String SNS_TAB = "SNS_ACTIVITY";

	public static final String UNCOVERED_TAB = "UNCOVERED_ACTIVITY";

	public static final String MESSAGE_TAB = "MESSAGE_ACTIVITY";

	public static final String MINE_TAB = "MINE_ACTIVITY";

	/**
	 * Index i here, the i-th icon in mIvTabs and the index set in onClick must all name the same
	 * tab.
	 */
	private String tabTags[] = { SNS_TAB, UNCOVERED_TAB, MESSAGE_TAB, MINE_TAB };

	private int currentTab = 0; // 记录当前选中的Tab
	/**
	 * lastTab lets onClick deselect the old icon; both start at tab 0.
	 */
	private int lastTab = currentTab; // 记录上一次选中的Tab

	private TabHost tabHost;

	private long lastBackPressTime = 0L;

	private ActionReceiver actionReceiver;

	private NetworkChangeReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before initTabs, which iterates mIvTabs.
		ButterKnife.bind(this);

		networkReceiver = new NetworkChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);

		initTabs();

		Intent intent = getIntent();
		if (intent != null) {
			String type = intent.getType();
			// The reply marker comes in the intent's type field. The comment type picks the
			// screen: "0" opens a topic reply, "1" or "2" opens comment reply details, any other
			// opens none.
			if (REPLY_ME_TYPE.equals(type)) {
				String commentsId = intent.getStringExtra("commentsId");
				String commentsType = intent.getStringExtra("commentsType");
				// Without a comment id nothing is opened, whatever the type.
				if (!TextUtils.isEmpty(commentsId)) {
					Intent replyIntent = new Intent();
					replyIntent.putExtra("commentsId", commentsId);
					replyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if ("0".equals(commentsType)) {
						replyIntent.setClass(this, TopicSimpleReplyActivity.class);
					} else if ("1".equals(commentsType) || "2".equals(commentsType)) {
						replyIntent.setClass(this, CommentReplyDetailsActivity.class);
					}
					// No class is set for an unmatched type, so the component stays null and no
					// screen starts.
					if (replyIntent.getComponent() != null) {
						startActivity(replyIntent);
					}
				}
			}
		}
	}

	@TargetApi(19)
	private void checkSdkVersion() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		}
	}

	private void initTabs() {
		checkSdkVersion();

		for (ImageView view : mIvTabs) {
			view.setOnClickListener(this);
		}
		tabHost = getTabHost();
		Intent homeIntent = new Intent(this, HomeActivity.class);
		Intent uncoveredIntent = new Intent(this, UncoveredActivity.class);
		Intent messageIntent = new Intent(this, MessageActivity.class);
		Intent mineIntent = new Intent(this, MineActivity.class);
		tabHost.addTab(tabHost.newTabSpec(SNS_TAB).setIndicator(SNS_TAB).setContent(homeIntent));
		tabHost.addTab(tabHost.newTabSpec(UNCOVERED_TAB).setIndicator(UNCOVERED_TAB)
				.setContent(uncoveredIntent));
		tabHost.addTab(tabHost.newTabSpec(MESSAGE_TAB).setIndicator(MESSAGE_TAB)
				.setContent(messageIntent));
		tabHost.addTab(tabHost.newTabSpec(MINE_TAB).setIndicator(MINE_TAB)
				.setContent(mineIntent));

		tabHost.setCurrentTabByTag(tabTags[currentTab]);
		// 必须手动默认选中第一个Tab
		mIvTabs.get(currentTab).setSelected(true);
	}

	/**
	 * Only logs the codes; no result is acted on here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logError("MainActivity onActivityResult");
		LogUtils.logError("requestCode ：" + requestCode + "，resultCode：" + resultCode);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean res = true;
		// Only the key-down of Back is consumed here; every other event, including Back's key-up,
		// goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at 10000 ms is more than 2000 ms after the stored 0, so it
			// only shows the hint and stores 10000; a second at 11500 is 1500 ms later and exits.
			// The reset to 0 makes the next press start over.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				lastBackPressTime = 0L;
				finish();
				AppManager.getInstance().finishAllActivities();
			}
		} else {
			res = super.dispatchKeyEvent(event);
		}
		return res;
	}

	@Override
	public void onClick(View v) {

		// An id outside the four tabs leaves currentTab as it was, so the check below does
		// nothing.
		switch (v.getId()) {
		case R.id.home:
			currentTab = 0;
			break;
		case R.id.uncovered:
			currentTab = 1;
			break;
		case R.id.message:
			currentTab = 2;
			break;
		case R.id.mine:
			currentTab = 3;
			break;
		}
		// 更新Tab
		if (lastTab != currentTab) {
			// 切换Tab
			tabHost.setCurrentTabByTag(tabTags[currentTab]);
			// 手动更新按钮状态
			mIvTabs.get(lastTab).setSelected(false);
			mIvTabs.get(currentTab).setSelected(true);
		}

		// Updated even when unchanged, so it always holds the tab now shown.
		lastTab = currentTab;

	}

	private class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// actionReceiver is only unregistered if it was set, since unregistering a receiver that
		// was never registered throws.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}
}

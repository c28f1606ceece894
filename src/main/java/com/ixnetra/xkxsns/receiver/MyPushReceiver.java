/*
 * Handles broadcasts from the push SDK and branches on the intent action. Most actions are only
 * logged. A custom message is broadcast again inside the app. An opened notification whose extras
 * JSON has type 2 leads the user to a reply screen. For that case, running tasks are checked: if
 * one is topped by this app, its top activity comes forward and a details screen opens from
 * commentsType and commentsId. Otherwise SplashActivity starts carrying both values.
 */
package com.ixnetra.xkxsns.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixnetra.xkxsns.ui.activity.CommentReplyDetailsActivity;
import com.ixnetra.xkxsns.ui.activity.MainActivity;
import com.ixnetra.xkxsns.ui.activity.SplashActivity;
import com.ixnetra.xkxsns.ui.activity.TopicSimpleReplyActivity;
import com.ixnetra.xkxsns.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MyPushReceiver extends BroadcastReceiver {
	private static final String logTag = "JPush";
	
	private NotificationManager notificationManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(logTag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));
		
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			// The registration ID is only logged here; nothing in this class stores it.
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d(logTag, "[MyReceiver] 接收Registration Id : " + regId);
			
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			
			// Re-sends this same intent, extras included, under the MainActivity.TAG action so
			// this app's receivers registered for that action get the custom message.
			intent.setAction(MainActivity.TAG);
			// Limits delivery to this app's own package, so other apps listening for the same
			// action do not receive the message.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d(logTag, "[MyReceiver] 接收到推送下来的通知");
			
			// getInt yields 0 when the ID extra is absent.
			int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
			
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(logTag, "[MyReceiver] 用户点击打开了通知");
			
			String message = bundle.getString("cn.jpush.android.MESSAGE");
			// The EXTRA string is the JSON payload parsed below; the message text is only logged.
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			LogUtils.logError("message : " + message + " ,extras : " + extras);
			
            // type starts at -1, so a payload that is missing, is not JSON or lacks an int "type"
            // opens nothing. For example, {"type":1} also opens nothing; only 2 goes on.
            int type = -1;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(extras);
                type = jsonObject.getInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (type == 2) {
                // If a key is absent, getString throws and the values stay null. A null
                // commentsType selects no details class, and a null or empty commentsId skips the
                // details screen.
                String commentsType = null;
                String commentsId = null;
                try {
                    commentsType = jsonObject.getString("commentsType");
                    commentsId = jsonObject.getString("commentsId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Lists up to 100 tasks; each task's top activity is compared with this package
                // name below.
                List<ActivityManager.RunningTaskInfo> appTask = manager.getRunningTasks(100);
                boolean isSelfTopRunning = false;
                // The loop stops at the first task topped by this app, so one tap opens one detail
                // screen.
                for (ActivityManager.RunningTaskInfo task : appTask) {
                    if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                        Intent launchIntent = null;
                        try {
                            // Rebuilds an intent for the top activity's class from its name. If
                            // the class cannot be loaded, launchIntent stays null, no break
                            // happens and the loop tries the next task.
                            launchIntent = new Intent(context, Class.forName(task.topActivity.getClassName()));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (launchIntent != null) {
                            // NEW_TASK is needed to start an activity from a receiver's
                            // non-activity context. SINGLE_TOP reuses the activity when it is
                            // already on top.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(launchIntent);

                            // 跳到帖子详细页
                            if (!TextUtils.isEmpty(commentsId)) {
                                LogUtils.logError(commentsType);
                                // commentsType "0" opens TopicSimpleReplyActivity; "1" and "2"
                                // open CommentReplyDetailsActivity; any other opens none.
                                Intent detailsIntent = new Intent();
                                // Example: with extras
                                // {"type":2,"commentsType":"1","commentsId":"57"} and the app
                                // running, the app's top activity comes forward, then
                                // CommentReplyDetailsActivity starts with commentsId "57".
                                detailsIntent.putExtra("commentsId", commentsId);
                                detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if ("0".equals(commentsType)) {
                                    detailsIntent.setClass(context, TopicSimpleReplyActivity.class);
                                } else if ("1".equals(commentsType) || "2".equals(commentsType)) {
                                    detailsIntent.setClass(context, CommentReplyDetailsActivity.class);
                                }

                                // The component stays null when neither setClass branch ran.
                                if (detailsIntent.getComponent() != null) {
                                    context.startActivity(detailsIntent);
                                }
                            }
                            // Set even when commentsId is empty, so the splash fallback below is
                            // skipped whenever a task was relaunched.
                            isSelfTopRunning = true;
                            break;
                        }
                    }
                }

                // Reached when no task is topped by this app or none of them could be relaunched.
                if (!isSelfTopRunning) {
                    Intent splashIntent = new Intent(context, SplashActivity.class);
                    splashIntent.putExtra("commentsType", commentsType);
                    splashIntent.putExtra("commentsId", commentsId);
                    // The intent carries "msgReplyMe" as its MIME type next to the two extras,
                    // which may be null here.
                    splashIntent.setType("msgReplyMe");
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(splashIntent);
                }
            }
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
			
		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			
		} else {
			Log.d(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	// 打印所有的 intent extra 数据
	private static String extrasToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key goes on its own line, prefixed by a newline.
		for (String key : bundle.keySet()) {
			// These two keys hold an int and a boolean, so they are read with matching getters;
			// every other key is read as a string.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	private void sendMainBroadcast(Context context, Bundle bundle) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		String msg = bundle.getString("cn.jpush.android.MESSAGE");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		
		Intent intent = new Intent(context, SplashActivity.class);
	    intent.setAction(MainActivity.TAG);
	    context.sendBroadcast(intent);
	}
}

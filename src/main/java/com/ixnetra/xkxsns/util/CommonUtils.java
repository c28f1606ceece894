/*
 * Static helpers with no shared state; each method stands alone. Most wrap Android services such
 * as connectivity, telephony, the activity manager, the content resolver and local broadcasts.
 * Some take a Context from the caller, while others use GlobalApplication's context or handler.
 * The two directory walkers share one pattern: a LinkedList used as a stack replaces recursion,
 * directories are pushed, and files are handled on the spot.
 */
package com.ixnetra.xkxsns.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.global.GlobalApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具类
 * 
 */
public class CommonUtils {

	/** Sent when a flea-market item was posted; FleaMarketListActivity refreshes on it. */
	public static final String ACTION_TOPIC_POSTED = "com.ixnetra.xkxsns.TOPIC_POSTED";

	/**
	 * Lets the open market list know of a newly posted item, through a local broadcast.
	 */
	public static void notifyTopicPosted(AppInfo appInfo) {
		// The Intent carries only the action, with no extras, so receivers learn only that
		// something was posted. LocalBroadcastManager delivers it within this process alone.
		LocalBroadcastManager.getInstance(GlobalApplication.getContext()).sendBroadcast(new Intent(ACTION_TOPIC_POSTED));
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Both isConnected and a CONNECTED state are required. With no active network,
			// getActiveNetworkInfo gives null and the method returns false.
			if ((networkInfo != null) && (networkInfo.isConnected())
					&& (networkInfo.getState() == NetworkInfo.State.CONNECTED))
				return true;
		}
		return false;
	}

	/**
	 * 获取MD5值
	 */
	public static String md5(String content) {
		// This stays empty if MD5 or UTF-8 is unavailable, because the catch blocks below swallow
		// both exceptions.
		String result = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(content.getBytes("UTF-8"));
			byte[] md5Bytes = md5.digest();
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < md5Bytes.length; ++i) {
				// Masking with 0xFF maps a signed byte to 0..255 so negative bytes do not
				// sign-extend. For example, byte -1 becomes 255, which prints as "ff".
				int val = md5Bytes[i] & 0xFF;

				// Values below 16 get a leading zero, so each byte yields exactly two hex digits
				// (10 gives "0a"). The full result is 32 characters.
				if (val >> 4 == 0) sb.append("0");
				sb.append(Integer.toHexString(val));
			}
			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}

		return result;
	}
	/**
	 * 验证手机格式
	 */
	public static boolean isValidPhone(String phone) {
		// matches() must cover the whole string: exactly 11 digits, starting with 13 and any
		// digit, 15 and any digit except 4, or 18 with 0 or 5 to 9, then eight more digits.
		String str = "^((13[0-9])|(15[^4,\\D])|(18[05-9]))\\d{8}$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Resolves an image Uri to a file path through the DATA column of a content resolver query.
	 * When the query returns no cursor, the Uri's path is used as a file path instead. If neither
	 * finds anything, a short centred toast is shown and null is returned.
	 */
	public static String getPicturePath(Context context, Uri uri) {
		String path = null;
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor actualImagecursor = context.getContentResolver().query(uri, proj, null,
				null, null);
		String cant_find_pictures = context.getResources().getString(R.string.cant_find_pictures);
		if (actualImagecursor != null) {
			boolean hasRow = actualImagecursor.moveToFirst();

			int actual_image_column_index = actualImagecursor
					.getColumnIndex(proj[0]);
			// An empty cursor or one without the column gives no path.
			if (hasRow && actual_image_column_index != -1)
				path = actualImagecursor.getString(actual_image_column_index);
			actualImagecursor.close();

			// Besides a real null, the literal text "null" stored in the column is also treated as
			// no path.
			if (path == null || path.equals("null")) {
				Toast toast = Toast.makeText(context, cant_find_pictures,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return null;
			}
		} else {
			// This branch handles Uris the resolver cannot query, using their path directly. The
			// path is accepted only if that file exists.
			File file = new File(uri.getPath());
			if (file.exists())
				path = file.getAbsolutePath();
			else {
				Toast toast = Toast.makeText(context, cant_find_pictures,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return path;
			}
		}

		return path;
	}

	/**
	 * Walks the tree with an explicit stack instead of recursion, so depth is not limited by the
	 * call stack. The folders are deleted last, deepest first, once their files are gone. A null
	 * argument does nothing.
	 */
	public static void deleteRecursively(File file) {
		if (file == null)
			return;
		LinkedList<File> fileList = new LinkedList<>();
		LinkedList<File> dirList = new LinkedList<>();
		fileList.addFirst(file);
		while (!fileList.isEmpty()) {
			File f = fileList.removeFirst();
			if (f.isDirectory()) {
				dirList.addFirst(f);
				File[] files = f.listFiles();
				// If listFiles fails, this directory's children are skipped. The directory stays
				// queued, and its later delete will not remove it while it still has contents.
				if (files == null)
					continue;
				for (File child : files) {
					if (child.isDirectory()) {
						fileList.addFirst(child);
					} else {
						child.delete();
					}
				}
			} else {
				f.delete();
			}
		}
		for (File dir : dirList)
			dir.delete();
	}

	/**
	 * Sums file lengths with the same stack-based walk as deleteRecursively. Directories add
	 * nothing themselves. A plain file gives its own length, a null argument gives 0, and an
	 * unreadable directory adds 0.
	 */
	public static long getFolderSize(File file) {
		long folderSize = 0;
		if (file == null)
			return folderSize;
		LinkedList<File> fileList = new LinkedList<>();
		fileList.addFirst(file);
		while (!fileList.isEmpty()) {
			File f = fileList.removeFirst();
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				if (files == null)
					continue;
				for (File child : files) {
					if (child.isDirectory()) {
						fileList.addFirst(child);
					} else {
						folderSize += child.length();
					}
				}
			} else {
				folderSize += f.length();
			}
		}
		return folderSize;
	}

	public static void postToMainThread(Runnable runnable) {
		// Queues the task on GlobalApplication's handler instead of running it at once, even when
		// called from that handler's own thread.
		GlobalApplication.getHandler().post(runnable);
	}

	public static void removeFromParent(View view) {
		if (view == null)
			return;
		ViewParent parent = view.getParent();
		// instanceof is false for a null parent, so a view with no parent is left alone.
		if ((parent instanceof ViewGroup))
			((ViewGroup) parent).removeView(view);
	}

	/**
	 * Reads the stream in 1 KB chunks until read returns -1. On a read error, the bytes read so
	 * far are still returned. toString decodes them with the platform default charset. Both
	 * streams are then closed.
	 */
	public static String streamToString(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int i;
		try {
			while (true) {
				i = inputStream.read(buffer);
				if (i == -1)
					break;
				outputStream.write(buffer, 0, i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		String str = outputStream.toString();
		try {
			outputStream.close();
			if (inputStream != null)
				inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}
	public static String getPhoneNumber(){
		TelephonyManager tm = (TelephonyManager) GlobalApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
	public static String getDeviceId(){
		TelephonyManager tm = (TelephonyManager) GlobalApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		String processName = null;
		// The loop runs over the whole list and keeps the last matching entry. If no process has
		// this pid, the result is null.
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			processName = procInfo.pid == pid ? procInfo.processName : processName;
		}
		return processName;

	}
	public static boolean isSdCardMounted(){
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
		return  state.equals(Environment.MEDIA_MOUNTED);
	}
}

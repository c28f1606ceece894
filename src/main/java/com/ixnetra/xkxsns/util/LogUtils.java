/*
 * Writes error-level log lines under this class's simple name, but only while
 * GlobalApplication.isDebug() returns true.
 */
package com.ixnetra.xkxsns.util;

import android.util.Log;

import com.ixnetra.xkxsns.global.GlobalApplication;

public class LogUtils {
    private static String TAG = LogUtils.class.getSimpleName();

    public static void logError(String content) {
        if (GlobalApplication.isDebug()) {
            Log.e(TAG, content);
        }
    }

}

package com.ixnetra.xkxsns.global;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.util.AppSettings;

import java.io.File;

/**
 * The application: sets up the settings store and gives the app-wide context, main-thread handler,
 * screen measures and the location client that the post screens share.
 */
public class GlobalApplication extends Application {
    private static GlobalApplication instance;
    private static Handler handler;
    public LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        AppSettings.init(this);
        locationClient = new LocationClient(this);
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static boolean isDebug() {
        return instance != null && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Topic photos are cropped square, so they are as high as the screen is wide.
     */
    public int getTopicImageHeight() {
        return getScreenWidth();
    }

    /**
     * The signed-in member's id, 0 when nobody is signed in.
     */
    public int getCurrentUserId() {
        String id = UserPrefs.getString("loginUserId");
        return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }

    /**
     * External storage when mounted, else the app's own files folder.
     */
    public File getStorageDir() {
        File dir = getExternalFilesDir(null);
        return dir != null ? dir : getFilesDir();
    }
}

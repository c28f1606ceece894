package com.ixnetra.xkxsns.util;

import com.ixnetra.xkxsns.global.GlobalApplication;

import java.io.File;

/**
 * The app's folders under its storage dir; each getter makes its folder when missing. Photos being
 * edited for a post sit under the temp folder, which is emptied once the post is sent.
 */
public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    public static File getTempDir() {
        return dir(GlobalApplication.getInstance().getStorageDir(), "temp");
    }

    public static File getCacheDir() {
        return dir(GlobalApplication.getInstance().getStorageDir(), "cache");
    }

    public static File getImageDir() {
        return dir(GlobalApplication.getInstance().getStorageDir(), "image");
    }

    public static File getCameraDir() {
        return dir(GlobalApplication.getInstance().getStorageDir(), "camera");
    }

    public static File getLabelImageDir() {
        return dir(getTempDir(), "label");
    }

    public static File getPlainImageDir() {
        return dir(getTempDir(), "plain");
    }

    public static String getCacheKey() {
        return getCacheDir().getAbsolutePath();
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }
}

/*
 * Keeps three boolean settings in the private SharedPreferences file PREFS_NAME, behind a
 * process-wide singleton. init must run before getInstance, which throws otherwise. Each getter
 * reads through an in-memory map: the first call loads the value from preferences, defaulting to
 * true, and caches it. Each setter writes the map first and then queues the disk write with apply.
 * A read right after a set therefore sees the new value even before the write finishes.
 */
package com.ixnetra.xkxsns.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一管理sharePreference的数据
 *
 */
public class AppSettings {
    public static final String KEY_LOAD_IMAGE = "load_image";
    public static final String KEY_PUSH_ME = "push_me";
    public static final String KEY_IS_FIRST = "isFirst";
    private static final String PREFS_NAME = "config";
    /**
     * Created once by init and never replaced; it lives for the whole process.
     */
    private static AppSettings instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Maps each KEY_* constant to its Boolean value. A missing entry means the value has not been
     * read or set yet in this process.
     */
    private Map<String, Object> cache;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
        cache = new HashMap<>();
    }

    /**
     * Only the first call has any effect; later calls keep the instance built from the first
     * context. The synchronized keyword stops two concurrent first calls from building two
     * instances.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            throw new RuntimeException("please init first!");
        }
        return instance;
    }

    public void setLoadImage(boolean loadImage) {
        cache.put(KEY_LOAD_IMAGE, loadImage);
        // The cache entry is set before apply, so isLoadImage returns the new value at once, while
        // apply writes it to disk in the background.
        editor.putBoolean(KEY_LOAD_IMAGE, loadImage).apply();
    }

    public boolean isLoadImage() {
        Boolean loadImage = (Boolean) cache.get(KEY_LOAD_IMAGE);

        if (loadImage == null) {
            // With nothing saved yet, loading images counts as on (true). The result is cached, so
            // preferences are read at most once per key.
            loadImage = preferences.getBoolean(KEY_LOAD_IMAGE, true);
            cache.put(KEY_LOAD_IMAGE, loadImage);
        }

        return loadImage;
    }

    public void setPushMe(boolean push) {
        cache.put(KEY_PUSH_ME, push);
        editor.putBoolean(KEY_PUSH_ME, push).apply();
    }

    public boolean isPushMe() {
        Boolean isPushMe = (Boolean) cache.get(KEY_PUSH_ME);

        if (isPushMe == null) {
            // Like the other keys, push defaults to true when nothing has been saved.
            isPushMe = preferences.getBoolean(KEY_PUSH_ME, true);
            cache.put(KEY_PUSH_ME, isPushMe);
        }

        return isPushMe;
    }

    public void setFirst(boolean isFirst) {
        cache.put(KEY_IS_FIRST, isFirst);
        editor.putBoolean(KEY_IS_FIRST, isFirst).apply();
    }

    public boolean isFirst() {
        Boolean isFirst = (Boolean) cache.get(KEY_IS_FIRST);

        if (isFirst == null) {
            // A fresh install with nothing stored reports true. It stays true until
            // setFirst(false) is called.
            isFirst = preferences.getBoolean(KEY_IS_FIRST, true);
            cache.put(KEY_IS_FIRST, isFirst);
        }

        return isFirst;
    }
}

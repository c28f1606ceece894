package com.ixnetra.xkxsns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class TopicPrefs {

    /**
     * Every key shares this private preferences file.
     */
    public static final String PREFS_NAME = "TopicUtils";

    public static final String VALUE_ONE = "1";

    public static final String VALUE_TWO = "2";

    /**
     * 存储字符串数据
     *
     * @param context 上下文
     * @param value   字符串
     * @param key     key
     */
    public static void saveString(Context context, String value, String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but reads in this process see the new value
        // immediately.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 加载对象数据
     *
     * @param context 上下文
     * @param key     key
     * @param clazz   model class
     * @param <T>     数据
     * @return data
     */
    public static <T> T loadObject(Context context, String key,
                                   Class<T> clazz) {
        final SharedPreferences sharedPre = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Returns null when the key is missing, the stored string is empty, or it doesn't parse as
        // clazz.
        return parseJson(sharedPre.getString(key, null), clazz);
    }

    /**
     * 解析gson对象
     *
     * @param value json
     * @param <T>   对象类型
     * @return Gson json data
     */
    public static <T> T parseJson(String value, Class<T> tClass) {
        T result = null;
        // Any Gson failure, including malformed JSON or a type mismatch, is swallowed and yields
        // null.
        try {
            if (!TextUtils.isEmpty(value)) {
                result = new Gson().fromJson(value, tClass);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 移除一个key
     *
     * @param context 上下文
     * @param key     数据key
     */
    public static void removeKey(Context context, String key) {
        final SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(key).apply();
    }

}

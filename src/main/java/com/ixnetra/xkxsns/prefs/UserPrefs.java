package com.ixnetra.xkxsns.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.bean.UserInfo;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.Map;

/**
 * The signed-in member's session and profile, kept in SharedPreferences (loginUserId, token,
 * userName, level, sex, photo, age, birthdays, searchHistory), and the profile calls to the server.
 */
public class UserPrefs {
    private static final String PREFS_NAME = "user";

    public interface ApiCallback {
        void onSuccess(BaseBean bean);

        void onFailure(String errorMsg);
    }

    public interface SignCallback extends ApiCallback {
    }

    public interface UserInfoCallback {
        void onSuccess();

        void onFailure(String error);
    }

    private static SharedPreferences prefs() {
        return GlobalApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getString("token"));
    }

    /** Keeps every field the server sent; a field it left out keeps its stored value. */
    public static void saveUserInfo(UserInfo info) {
        SharedPreferences.Editor editor = prefs().edit();
        String[][] fields = {{"loginUserId", info.loginUserId}, {"token", info.token}, {"userName", info.userName},
                {"level", info.level}, {"sex", info.sex}, {"photo", info.photo}, {"age", info.age},
                {"birthdays", info.birthdays}};
        for (String[] field : fields) {
            if (field[1] != null) {
                editor.putString(field[0], field[1]);
            }
        }
        editor.apply();
    }

    /** Logs out: forgets the session and the profile. */
    public static void clear() {
        prefs().edit().clear().apply();
    }

    public static void loadIcon(Context context, ImageView imageView) {
        ImageLoader.loadCircleImage(context, getString("photo"), imageView);
    }

    /** Fetches the member's profile (person/myInfo) and stores it. */
    public static void loadUserInfo(Context context, final UserInfoCallback callback) {
        withSession(context, ApiUrls.personMyInfoUrl).as(UserInfo.class).setCallback(reply(new ApiCallback() {
            @Override
            public void onSuccess(BaseBean bean) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        }));
    }

    /** Sends the changed fields to person/updateInfo and, once the server has them, stores them. */
    public static void updateProfile(Context context, final Map<String, String> fields, final ApiCallback callback) {
        Builders.Any.U request = withSession(context, ApiUrls.personUpdateInfoUrl);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            request.setBodyParameter(field.getKey(), field.getValue());
        }
        request.as(UserInfo.class).setCallback(reply(callback));
    }

    /** Uploads the picture at fields' "IconPath" as the member's photo. */
    public static void uploadIcon(Context context, Map<String, String> fields, ApiCallback callback) {
        Ion.with(context).load(ApiUrls.personUpdateInfoUrl)
                .setMultipartParameter("loginUserId", getString("loginUserId"))
                .setMultipartParameter("token", getString("token"))
                .setMultipartFile("icon", new File(fields.get("IconPath")))
                .as(UserInfo.class).setCallback(reply(callback));
    }

    /** The daily sign-in (person/signIn). */
    public static void signIn(Context context, SignCallback callback) {
        withSession(context, ApiUrls.personSignInUrl).as(UserInfo.class).setCallback(reply(callback));
    }

    private static Builders.Any.U withSession(Context context, String url) {
        return Ion.with(context).load(url)
                .setBodyParameter("loginUserId", getString("loginUserId"))
                .setBodyParameter("token", getString("token"));
    }

    /** Stores the profile of a reply the server accepted, then tells the callback how it went. */
    public static FutureCallback<UserInfo> reply(final ApiCallback callback) {
        return new FutureCallback<UserInfo>() {
            @Override
            public void onCompleted(Exception e, UserInfo info) {
                if (info != null && info.checkData()) {
                    saveUserInfo(info);
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(errorOf(info));
                }
            }
        };
    }

    /** The server's message, or a network error when no reply came. */
    private static String errorOf(BaseBean bean) {
        return bean != null ? bean.resmsg : GlobalApplication.getContext().getString(R.string.network_error);
    }
}

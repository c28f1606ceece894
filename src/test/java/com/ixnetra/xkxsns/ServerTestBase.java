/*
 * Shared base for Robolectric screen tests that talk to the stub server: it starts StubServer
 * before a subclass's tests run, then offers helpers that drive screens and wait on their network
 * replies. await is the central loop, idling the main looper so callbacks posted by replies get to
 * run; logIn and the subclasses build on it. send lets a test create server data directly with the
 * session the last logIn stored. texts and toastText read what a screen shows.
 */
package com.ixnetra.xkxsns;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Screens that talk to the server, run against the stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Polls for at most 15 seconds, running queued main-thread work before each check and
        // sleeping 20 ms between checks so background replies can arrive; on timeout the test
        // fails.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The text of the last toast ToastHelper showed, or null. */
    protected static String toastText() {
        // Reads the R.id.text view inside the latest toast's custom view, so it works only with
        // toasts built from a layout that has that id.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    protected static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static LoginActivity logIn(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns once the screen finishes or any toast appears, so callers get back both a
        // successful and a refused login and must check which one happened.
        await(() -> login.isFinishing() || toastText() != null);
        return login;
    }

    /**
     * Sends a multipart form to the stand-in with the signed-in member's session, as the app does,
     * for data that another member makes; a null value is a photo.
     */
    protected static JsonObject send(String url, String... fields) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=XB");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The session pair goes first, read from UserPrefs as the last logIn stored it. The
        // caller's fields follow as name, value pairs, so an odd count runs off the end of the
        // array.
        String[] session = {"loginUserId", UserPrefs.getString("loginUserId"), "token", UserPrefs.getString("token")};
        for (String[] list : new String[][]{session, fields}) {
            for (int i = 0; i < list.length; i += 2) {
                // Each part opens with the XB boundary; a null value makes a file part named a.jpg
                // whose body is a 300 by 200 blue JPEG.
                body.write(("--XB\r\nContent-Disposition: form-data; name=\"" + list[i]
                        + (list[i + 1] == null ? "\"; filename=\"a.jpg\"\r\n\r\n" : "\"\r\n\r\n" + list[i + 1])).getBytes(StandardCharsets.UTF_8));
                if (list[i + 1] == null) {
                    Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
                    photo.eraseColor(Color.BLUE);
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, body);
                }
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        try (OutputStream out = http.getOutputStream()) {
            body.writeTo(out);
            // The closing boundary is written once, after all parts.
            out.write("--XB--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The texts of the text views under view, in layout order. */
    protected static List<String> texts(View view) {
        // Depth first: a TextView, an EditText or Button included, adds its own text, and a
        // ViewGroup adds its children's texts in child index order.
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }
}

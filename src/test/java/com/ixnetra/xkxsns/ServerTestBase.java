package com.ixnetra.xkxsns;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetra.xkxsns.ui.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        await(() -> login.isFinishing() || toastText() != null);
        return login;
    }
}

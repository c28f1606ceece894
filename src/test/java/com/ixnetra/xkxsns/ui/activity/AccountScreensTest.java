/*
 * Drives the login, settings, profile and birth date screens against the stub server, checking
 * result codes, stored session values and toasts. Two accounts are used: 13800000001 with secret1,
 * whose user name is 小溪, and 13800000002 with secret2, whose nickname is 山风.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginWithTheRightPasswordStoresTheSessionAndReturns324() throws Exception {
        LoginActivity login = logIn("13800000001", "secret1");
        assertTrue(login.isFinishing());
        // A successful login finishes the login screen with result code 324.
        assertEquals(324, shadowOf(login).getResultCode());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("小溪", UserPrefs.getString("userName"));
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = logIn("13800000001", "wrong");
        // The toast carries the server's message for the refusal, and no session is stored.
        assertEquals("账号或密码错误", toastText());
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void settingsOpenTheAboutPageAndLogOut() throws Exception {
        logIn("13800000001", "secret1");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutWeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.btn_logout).performClick();
        // Logging out finishes settings with result code 321 and clears the session.
        assertEquals(321, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void aSavedBirthDateIsStoredByTheServerAndShownWithTheAge() throws Exception {
        logIn("13800000002", "secret2");
        final UserDetailsActivity details = Robolectric.setupActivity(UserDetailsActivity.class);
        // Waits for the profile to arrive from the server before opening the date screen.
        await(() -> text(details, R.id.tv_nickname).equals("山风"));
        details.findViewById(R.id.rl_birthday).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(DateSetActivity.class.getName(), next.getComponent().getClassName());

        final DateSetActivity dateSet = Robolectric.buildActivity(DateSetActivity.class, next).setup().get();
        // Thirty years and two months back, so this year's birthday has already passed and the age
        // shown is 30 on any day the test runs.
        LocalDate birth = LocalDate.now().minusYears(30).minusMonths(2);
        ((DatePicker) dateSet.findViewById(R.id.date_picker)).updateDate(birth.getYear(), birth.getMonthValue() - 1, birth.getDayOfMonth());
        assertEquals("30", text(dateSet, R.id.tv_age));
        dateSet.findViewById(R.id.tv_right_action).performClick();
        await(dateSet::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dateSet).getResultCode());

        // Hands the date screen's OK result back to details, which then shows the date and age and
        // sets result code 340.
        shadowOf(details).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(birth.toString(), text(details, R.id.tv_birthday));
        assertEquals("30", text(details, R.id.tv_age));
        assertEquals(340, shadowOf(details).getResultCode());

        // the server has it: a fresh details screen shows it though the local copy is gone
        UserPrefs.putString("birthdays", "");
        final UserDetailsActivity reopened = Robolectric.setupActivity(UserDetailsActivity.class);
        await(() -> text(reopened, R.id.tv_birthday).equals(birth.toString()));
    }

    @Test
    public void aBirthDateInTheFutureIsRefusedAndNotSaved() throws Exception {
        logIn("13800000002", "secret2");
        DateSetActivity dateSet = Robolectric.setupActivity(DateSetActivity.class);
        // The age before the change is kept, to show that a refused date leaves it as it was.
        String ageBefore = text(dateSet, R.id.tv_age);
        LocalDate future = LocalDate.now().plusYears(1);
        ((DatePicker) dateSet.findViewById(R.id.date_picker)).updateDate(future.getYear(), future.getMonthValue() - 1, future.getDayOfMonth());
        // The refusal toast shows as soon as the picker changes, without any save.
        assertEquals("年龄不能小于0岁", toastText());
        assertEquals(ageBefore, text(dateSet, R.id.tv_age));
    }

    @Test
    public void savingWithoutASessionShowsTheServersRefusalAndStays() throws Exception {
        // No login in this test, so the save goes out without a session and the server's 请先登录
        // comes back as a toast.
        final DateSetActivity dateSet = Robolectric.setupActivity(DateSetActivity.class);
        dateSet.findViewById(R.id.tv_right_action).performClick();
        await(() -> toastText() != null);
        assertEquals("请先登录", toastText());
        assertFalse(dateSet.isFinishing());
    }
}

/*
 * Robolectric tests of two screens that need no setup data: each test sets up the activity and
 * checks its bar title, read by title(). They then check the left back icon, which closes one
 * screen and is hidden on the other.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

    /**
     * Casts with no null check, so the activity's layout must hold a TextView with tv_bar_title,
     * or this throws.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString();
    }

    @Test
    public void aboutPageShowsItsTitleAndBackIconClosesIt() {
        AboutWeActivity activity = Robolectric.setupActivity(AboutWeActivity.class);
        assertEquals("关于我们", title(activity));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_left_action).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventTabShowsItsTitleAndNoBackIcon() {
        EventActivity activity = Robolectric.setupActivity(EventActivity.class);
        assertEquals("赛事", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_left_action).getVisibility());
    }
}

/*
 * Robolectric tests of how the app starts: each test builds the splash screen with an intent and
 * follows the activity it starts, through the first-run guide, the login and the main tab screen,
 * or through push intents handed straight to MyPushReceiver. The launch helper requires the splash
 * to finish during setup and returns the intent it started, so each next screen is built from the
 * previous screen's started intent. AppSettings' first-run flag is set before launches whose
 * result depends on it. The running task is faked on the shadowed ActivityManager to cover both a
 * closed app and a running one.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.receiver.MyPushReceiver;
import com.ixnetra.xkxsns.util.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreensTest extends ServerTestBase {

    /**
     * Builds and sets up SplashActivity with the given intent and fails the test unless the splash
     * is finishing by the end of setup. It returns the intent the splash started, so callers can
     * build the next screen from it.
     */
    private static Intent launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Walks the views depth-first in child order and appends the text of each visible, non-empty
     * TextView, one per line. A view that is not VISIBLE is skipped together with its whole
     * subtree, so texts on hidden views are not counted.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The README's start: the launcher opens the first screen, whose texts are printed and whose
     * picture is written to target/start-screen.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLauncherShowsTheFirstScreen() throws Exception {
        // With the first-run flag on, the splash is expected to start GuideActivity, and the next
        // line builds the guide from that intent.
        AppSettings.getInstance().setFirst(true);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent first = launch(launcher);
        android.app.Activity screen = Robolectric.buildActivity(GuideActivity.class, first).setup().get();
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("The first screen shows:\n" + texts);
        // The bitmap is sized from the decor view after setup; createBitmap throws on a zero width
        // or height, so the view must already have been laid out. Native graphics mode makes draw
        // produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative, so it resolves against the working directory of the test run; the
        // target directory must exist, or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertTrue(texts.toString().contains("分享你的好物"));
    }

    @Test
    public void theFirstRunGuideLeadsThroughTheLoginToTheMainScreenOnce() throws Exception {
        AppSettings.getInstance().setFirst(true);
        Intent guideIntent = launch(new Intent());
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp);
        // The guide has three pages, so index 2, set next, is the last page, where the start
        // button is looked up.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Runs the main-looper work queued by the page change, so the last page is in place before
        // its button is searched for and clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.findViewById(R.id.btn_start).performClick();
        Intent loginIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity login = logIn("13800000001", "secret1");
        // Hands the login screen's result code and intent back to the guide, as the system would
        // on return to a caller. The guide is then expected to finish and start MainActivity.
        shadowOf(guide).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second launch, with the flag not set again, expects MainActivity directly, so
        // completing the guide has to leave the first-run state off.
        assertEquals(MainActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
    }

    @Test
    public void theTabsSwitchAndBackTwiceClosesTheApp() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabHost tabs = main.getTabHost();
        assertEquals(MainActivity.SNS_TAB, tabs.getCurrentTabTag());
        // ids and tags are parallel arrays: clicking ids[i] must switch the host to tags[i] and
        // select that button. The loop ends on home, which is the tab the screen started on.
        int[] ids = {R.id.uncovered, R.id.message, R.id.mine, R.id.home};
        String[] tags = {MainActivity.UNCOVERED_TAB, MainActivity.MESSAGE_TAB, MainActivity.MINE_TAB, MainActivity.SNS_TAB};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(tags[i], tabs.getCurrentTabTag());
            assertTrue(main.findViewById(ids[i]).isSelected());
        }
        // Home was clicked last, so the mine button, clicked before it, must have lost its
        // selected state.
        assertFalse(main.findViewById(R.id.mine).isSelected());

        // The first back press only shows the toast and leaves the activity open. The second
        // press, sent right after with no clock advance, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Builds an intent with the notification-opened action and a JSON extra of type 2, the given
     * commentsType and commentsId 7. The tests then look for commentsId 7 on the reply screen they
     * expect to be started.
     */
    private static Intent openedReplyNotification(String commentsType) {
        return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":2,\"commentsType\":\"" + commentsType + "\",\"commentsId\":\"7\"}");
    }

    /**
     * Makes the shadowed ActivityManager report exactly one running task, whose top activity is
     * the given screen. Any tasks set before are replaced.
     */
    private static void runningTaskTopped(Context app, Class<?> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void aTappedReplyNotificationOpensTheReplyWhenTheAppIsClosed() throws Exception {
        // With the first-run flag off, the splash is expected to go on to MainActivity rather than
        // the guide.
        AppSettings.getInstance().setFirst(false);
        Context app = RuntimeEnvironment.getApplication();
        // No running task is faked here, and the receiver is expected to start SplashActivity.
        new MyPushReceiver().onReceive(app, openedReplyNotification("1"));
        Intent splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        Intent mainIntent = launch(splashIntent);
        // The reply reaches MainActivity with REPLY_ME_TYPE as the intent's type. At setup,
        // MainActivity then starts CommentReplyDetailsActivity carrying commentsId 7.
        assertEquals(MainActivity.REPLY_ME_TYPE, mainIntent.getType());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        Intent reply = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentReplyDetailsActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("7", reply.getStringExtra("commentsId"));
    }

    @Test
    public void aTappedReplyNotificationOpensTheReplyOverTheRunningApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        runningTaskTopped(app, MineActivity.class);
        new MyPushReceiver().onReceive(app, openedReplyNotification("1"));
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the latest first
        assertEquals(CommentReplyDetailsActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("7", reply.getStringExtra("commentsId"));
        // Read second, so it was started before the reply screen: the running task's top screen,
        // MineActivity, is started under the reply.
        assertEquals(MineActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyNotificationOfAnotherCommentTypeOpensOnlyTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With checkActivities on, a startActivity whose intent resolves to no declared activity
        // throws instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        runningTaskTopped(app, MineActivity.class);
        new MyPushReceiver().onReceive(app, openedReplyNotification("3"));
        // With commentsType 3, the most recently started activity is only the running task's top
        // screen.
        assertEquals(MineActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The same payload is given to MainActivity directly, and the null next intent shows that
        // type 3 starts no reply screen.
        Intent mainIntent = new Intent(app, MainActivity.class).setType(MainActivity.REPLY_ME_TYPE)
                .putExtra("commentsType", "3").putExtra("commentsId", "7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCustomPushMessageIsPassedOnInsideTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new MyPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "你好"));
        // Index 0 is the first broadcast recorded. setPackage limits it to this app's package,
        // which the next asserts check.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(MainActivity.TAG, sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());
    }

    @Test
    public void losingTheConnectionIsTold() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A null active network makes the connectivity manager report no connection. Idling the
        // main looper then delivers the connectivity broadcast before the toast is read.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("网络连接已断开", toastText());
    }
}

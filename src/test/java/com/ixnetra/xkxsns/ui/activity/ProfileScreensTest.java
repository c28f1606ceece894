/*
 * Robolectric tests for the profile tab and the screens it leads to: avatar change through a
 * gallery pick and crop, switching members through logout and login, the lists of followed members
 * and labels, followers, the collection and orders. Server state is set up first through the
 * inherited logIn and send helpers, then the screen is opened and awaited, because details and
 * lists load asynchronously. Results of child screens are relayed by hand with receiveResult,
 * since each child screen is built as its own activity. NATIVE graphics mode applies to every
 * test, so bitmaps decode, crop and draw with real pixels.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.adapter.MyFocusPagerAdapter;
import com.ixnetra.xkxsns.ui.adapter.MyTopicPagerAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.AppInfo;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileScreensTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The profile tab, once the member's details have come. */
    private static MineActivity mine(final String name) throws Exception {
        // The nickname is filled in only after the member's details arrive, so waiting on it
        // ensures the screen has loaded.
        final MineActivity mine = Robolectric.setupActivity(MineActivity.class);
        await(() -> text(mine, R.id.tv_nickname).equals(name));
        return mine;
    }

    /** The list of the profile's tab (0 topics, 1 replies), shown and loaded. */
    private static RecyclerView tab(MineActivity mine, int position) throws Exception {
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // The tab's page fragment comes from the pager adapter at the same position, and its root
        // view is the list; the wait makes sure at least one row has loaded.
        final RecyclerView list = (RecyclerView) ((MyTopicPagerAdapter) ((ViewPager) mine.findViewById(R.id.viewpager)).getAdapter()).getItem(position).getView();
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /** Chooses the item of the popup menu on the screen. */
    private static void choose(String item) {
        // The content of the latest popup window is its ListView; items are matched by their
        // toString text, and an AssertionError is thrown if none matches.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    /** Turns a follow or collect toggle on, whatever it was before. */
    private static void turnOn(String url, String flag, String... fields) throws Exception {
        // The call toggles the state and returns the new flag; if it did not come back "1", the
        // first call turned it off, so a second call turns it on. Example: already following → "0"
        // → call again → "1".
        if (!"1".equals(send(url, fields).get(flag).getAsString())) {
            send(url, fields);
        }
    }

    /** 小溪 posts a topic with a photo; returns its id. */
    private static String postTopic(String title) throws Exception {
        // Logs in as 小溪 and leaves that session in place; the photo is sent with no image bytes.
        logIn("13800000001", "secret1");
        send(ApiUrls.postTopicUrl, "topicDetail", "{\"typeId\":\"1\",\"title\":\"" + title
                + "\",\"contents\":[{\"type\":1,\"width\":400,\"height\":400}]}", "img0", null);
        // The newest topic comes first on page 1 of the member's topics, so row 0 is the one just
        // posted.
        return send(ApiUrls.personMyTopicUrl, "page", "1").getAsJsonArray("topicList").get(0).getAsJsonObject().get("topicId").getAsString();
    }

    /** The row of the list whose text view id reads text. */
    private static View row(ViewGroup list, int id, String text) {
        // Only laid-out children are scanned, and null is returned when none has the text, so
        // callers poll until a row appears.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(AbsListView list, View row) {
        // The click goes through the list with the row's adapter position, so the list's item
        // listener runs, not the row's own.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The screen started last, and what it was given. */
    private static Intent opened(Activity from, Class<?> screen) {
        // This removes the intent it returns and asserts which screen it targets.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theProfileShowsMyNameLevelAndAvatar() throws Exception {
        logIn("13800000001", "secret1");
        send(ApiUrls.personUpdateInfoUrl, "icon", null);
        final MineActivity mine = mine("小溪");
        assertEquals("Lv.3", text(mine, R.id.tv_level));
        // This member's profile background is the men's image; the member switch test checks for
        // the women's one.
        assertEquals(R.drawable.icon_bg_man, shadowOf(((ImageView) mine.findViewById(R.id.iv_user_bg)).getDrawable()).getCreatedFromResId());
        final ImageView icon = (ImageView) mine.findViewById(R.id.iv_icon);
        await(() -> icon.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void aPickedPhotoIsCroppedSquareAndBecomesMyAvatar() throws Exception {
        logIn("13800000002", "secret2");
        final MineActivity mine = mine("山风");
        // The stored photo path is kept so the wait below can tell when the upload has replaced
        // it.
        String before = UserPrefs.getString("photo");
        mine.findViewById(R.id.iv_icon).performClick();
        choose("修改头像");
        choose("从相册选择");
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 300x200 photo is used so that a square result proves the crop made it square.
        File photo = new File(AppInfo.getCameraDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            photo(300, 200).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(mine).getNextStartedActivityForResult().intent;
        final CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop screen shows a dialog while it prepares, and done is tapped only after it has
        // closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the crop frame is set
        cropper.findViewById(R.id.btn_done).performClick();
        await(cropper::isFinishing);
        // The crop screen's own result code and intent are passed to the profile, as the real
        // system would do.
        shadowOf(mine).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        await(() -> !UserPrefs.getString("photo").equals(before));
        try (InputStream in = new URL(ApiUrls.imgHost + UserPrefs.getString("photo")).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // Width equal to height shows the uploaded avatar is the square crop, not the 300x200
            // original.
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
        }
        final ImageView icon = (ImageView) mine.findViewById(R.id.iv_icon);
        await(() -> icon.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void afterLoggingOutAndInAsAnotherMemberTheProfileShowsThem() throws Exception {
        // Both members post and reply, so the check after switching can tell 山风's rows from 小溪's.
        String topicId = postTopic("小溪的帖子");
        logIn("13800000002", "secret2");
        send(ApiUrls.postTopicUrl, "topicDetail", "{\"typeId\":\"1\",\"title\":\"山风的帖子\",\"contents\":[{\"type\":1,\"width\":400,\"height\":400}]}", "img0", null);
        String hisTopicId = send(ApiUrls.personMyTopicUrl, "page", "1").getAsJsonArray("topicList").get(0).getAsJsonObject().get("topicId").getAsString();
        send(ApiUrls.topicPostCommentNoJsonUrl, "topicId", topicId, "content", "山风的回帖");
        logIn("13800000001", "secret1");
        send(ApiUrls.topicPostCommentNoJsonUrl, "topicId", topicId, "content", "小溪的回帖");
        MineActivity mine = mine("小溪");
        tab(mine, 0);
        mine.findViewById(R.id.iv_my_setting).performClick();
        Intent settingsIntent = shadowOf(mine).getNextStartedActivityForResult().intent;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        // After logout the profile starts the login screen for a result, which is picked up next.
        shadowOf(mine).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);

        Intent loginIntent = shadowOf(mine).getNextStartedActivityForResult().intent;
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        type(login, R.id.et_account, "13800000002");
        type(login, R.id.et_password, "secret2");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        // The login result is relayed so the profile reloads for the new member.
        shadowOf(mine).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        await(() -> text(mine, R.id.tv_nickname).equals("山风"));
        assertEquals("Lv.1", text(mine, R.id.tv_level));
        assertEquals(R.drawable.icon_bg_woman, shadowOf(((ImageView) mine.findViewById(R.id.iv_user_bg)).getDrawable()).getCreatedFromResId());
        // the tabs now list his topics and replies
        tab(mine, 0).getChildAt(0).performClick();
        assertEquals(hisTopicId, opened(mine, TopicDetailsActivity.class).getStringExtra("topicId"));
        RecyclerView replies = tab(mine, 1);
        assertNotNull(row(replies, R.id.tv_content, "山风的回帖"));
        // 小溪's reply on the same topic must not appear among 山风's replies.
        assertNull(row(replies, R.id.tv_content, "小溪的回帖"));
    }

    @Test
    public void theAvatarMenuOpensMySpace() throws Exception {
        logIn("13800000001", "secret1");
        MineActivity mine = mine("小溪");
        mine.findViewById(R.id.iv_icon).performClick();
        choose("个人空间");
        // 1001 is 小溪's member id.
        assertEquals("1001", opened(mine, UserSpaceActivity.class).getStringExtra("userId"));
    }

    @Test
    public void myTopicsAndRepliesShowAndOpenTheirTopic() throws Exception {
        // nanoTime keeps the title unique, so rows from earlier topics on the same server are not
        // matched.
        String title = "我的帖子" + System.nanoTime();
        String topicId = postTopic(title);
        send(ApiUrls.topicPostCommentNoJsonUrl, "topicId", topicId, "content", "写得好" + title);
        MineActivity mine = mine("小溪");
        tab(mine, 0).getChildAt(0).performClick();
        assertEquals(topicId, opened(mine, TopicDetailsActivity.class).getStringExtra("topicId"));

        View reply = row(tab(mine, 1), R.id.tv_content, "写得好" + title);
        // A reply row shows the replied topic's title after a full-width colon.
        assertEquals("：" + title, ((TextView) reply.findViewById(R.id.tv_reply_content)).getText().toString());
        reply.performClick();
        assertEquals(topicId, opened(mine, TopicDetailsActivity.class).getStringExtra("topicId"));
    }

    @Test
    public void theMembersAndLabelsIFollowArePagedAndOpen() throws Exception {
        logIn("13800000001", "secret1");
        // 小溪 follows member 1002 and labels 3 and 6; turnOn keeps this stable even if an earlier
        // test already followed them.
        turnOn(ApiUrls.personFocusUrl, "focusStatus", "userId", "1002");
        turnOn(ApiUrls.labelFocusUrl, "focusLabelStatus", "labelId", "3");
        turnOn(ApiUrls.labelFocusUrl, "focusLabelStatus", "labelId", "6");
        MyFocusActivity focus = Robolectric.setupActivity(MyFocusActivity.class);
        ViewPager pager = (ViewPager) focus.findViewById(R.id.vp_pager);
        final XListView users = (XListView) ((MyFocusPagerAdapter) pager.getAdapter()).getItem(0).getView();
        await(() -> row(users, R.id.tv_nickname, "山风") != null);
        tap(users, row(users, R.id.tv_nickname, "山风"));
        assertEquals("1002", opened(focus, UserSpaceActivity.class).getStringExtra("userId"));

        ((ViewGroup) ((PagerSlidingTabStrip) focus.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        final XListView labels = (XListView) ((MyFocusPagerAdapter) pager.getAdapter()).getItem(1).getView();
        await(() -> row(labels, R.id.tv_brand, "阿迪达斯") != null);
        final int count = labels.getAdapter().getCount();
        final TextView footer = (TextView) labels.findViewById(R.id.xlistview_footer_hint);
        // Tapping the footer asks for the next page; it ends on "没有更多了" with the count unchanged,
        // so every followed label fitted on the first page.
        footer.performClick();
        await(() -> footer.getText().toString().equals("没有更多了"));
        assertEquals(count, labels.getAdapter().getCount());
        // The row showing "跑步鞋" must open the label with id 6.
        tap(labels, row(labels, R.id.tv_brand, "跑步鞋"));
        assertEquals("6", opened(focus, TopicByLabelActivity.class).getStringExtra("labelId"));
    }

    @Test
    public void myFollowersShowAndOpenTheirSpace() throws Exception {
        logIn("13800000001", "secret1");
        // 小溪 follows 山风, then 山风 logs in to see 小溪 among the followers.
        turnOn(ApiUrls.personFocusUrl, "focusStatus", "userId", "1002");
        logIn("13800000002", "secret2");
        MyFansActivity fans = Robolectric.setupActivity(MyFansActivity.class);
        final XListView list = (XListView) fans.findViewById(R.id.lv_fans_list);
        await(() -> row(list, R.id.tv_nickname, "小溪") != null);
        tap(list, row(list, R.id.tv_nickname, "小溪"));
        assertEquals("1001", opened(fans, UserSpaceActivity.class).getStringExtra("userId"));
    }

    @Test
    public void myCollectionShowsAndOpensATopic() throws Exception {
        final String title = "收藏的帖子" + System.nanoTime();
        String topicId = postTopic(title);
        logIn("13800000002", "secret2");
        // 山风 collects 小溪's topic, so it appears in 山风's collection grid.
        turnOn(ApiUrls.personCollectUrl, "collectStatus", "topicId", topicId);
        MyCollectionActivity collection = Robolectric.setupActivity(MyCollectionActivity.class);
        final GridView grid = (GridView) collection.findViewById(R.id.gv_collection_list);
        await(() -> row(grid, R.id.tv_title, title) != null);
        tap(grid, row(grid, R.id.tv_title, title));
        assertEquals(topicId, opened(collection, TopicDetailsActivity.class).getStringExtra("topicId"));
    }

    @Test
    public void theOrderRowsToastTheirPosition() throws Exception {
        // The order screen needs no login and shows three rows; tapping the third toasts its
        // index, 2.
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.lv_order_list);
        assertEquals(3, list.getChildCount());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("position：2", toastText());
    }
}

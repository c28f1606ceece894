/*
 * Drives the flea market screens end to end against the stub server. It covers posting an item
 * through the two step screens, the list, the details with their photo pager, search with its
 * history, and the input checks each step makes. postItem chains stepOne, which picks photos and
 * fills title, condition and description, with fillStepTwo, which fills prices, buy date,
 * platform, phone and location. It then waits for the new item to top the list. Photos are real
 * JPEG files written by photo, and popup choices go through choose.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.bean.MarketPostTopic;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.util.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FleaMarketScreensTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes a 60 by 60 JPEG into the camera directory and wraps its path in a SectionData of type
     * 1, the form step one takes back under contents.
     */
    private static SectionData photo(String name) throws Exception {
        File file = new File(AppInfo.getCameraDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SectionData data = new SectionData();
        data.type = 1;
        data.text = file.getPath();
        return data;
    }

    /** Chooses the row reading choice in the popup that is showing. */
    private static void choose(String choice) {
        // Uses the latest popup window the application has shown, whose content must be a
        // ListView.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows match by the adapter item's toString; if none matches, the test fails with the
            // choice as its message.
            if (choice.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(choice);
    }

    private static FleaMarketListActivity openList() throws Exception {
        final FleaMarketListActivity list = Robolectric.setupActivity(FleaMarketListActivity.class);
        // The header hint reading 下拉刷新 is the sign that the first load has finished.
        await(() -> text(list, R.id.xlistview_header_hint).equals("下拉刷新"));
        return list;
    }

    /** The row at position (after the refresh header) as shown, or null. */
    private static View row(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Converts an adapter position to a child index. With one header and nothing scrolled,
        // position 0 is child 1; a row scrolled out of view gives null.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    private static String rowTitle(Activity activity, int position) {
        View row = row(activity, position);
        TextView title = row == null ? null : (TextView) row.findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }

    /** Step one from the list's 发布: the photos, title, condition 九成新 and description; returns step two. */
    private static FleaMarketPostTopic2Activity stepOne(FleaMarketListActivity list, String title, String desc, SectionData... photos) {
        // The list's right action starts step one, and that intent is used to build the real
        // screen.
        list.findViewById(R.id.tv_right_action).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        FleaMarketPostTopicActivity step1 = Robolectric.buildActivity(FleaMarketPostTopicActivity.class, started).setup().get();
        ((AdapterView<?>) step1.findViewById(R.id.lv_img_list)).performItemClick(null, 0, 0);
        Intent pick = shadowOf(step1).getNextStartedActivity();
        assertEquals(ClipPictureActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<SectionData> picked = new ArrayList<>(Arrays.asList(photos));
        shadowOf(step1).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("contents", picked));
        type(step1, R.id.et_title, title);
        // The condition popup is opened first, since choose reads the latest popup.
        step1.findViewById(R.id.tv_old).performClick();
        choose("九成新");
        type(step1, R.id.et_desc, desc);
        step1.findViewById(R.id.btn_next_step).performClick();
        // Step two is built from the intent step one started, so it receives what step one
        // collected.
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(FleaMarketPostTopic2Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FleaMarketPostTopic2Activity.class, next).setup().get();
    }

    /** Step two: prices, today as the buy date, 京东, the phone and the located city. */
    private static void fillStepTwo(final FleaMarketPostTopic2Activity step2, String phone) throws Exception {
        type(step2, R.id.et_out_price, "300");
        type(step2, R.id.et_in_price, "880");
        step2.findViewById(R.id.tv_buy_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step2.findViewById(R.id.tv_buy_address).performClick();
        choose("京东");
        type(step2, R.id.et_phone_number, phone);
        step2.findViewById(R.id.tv_address).performClick();
        // Waits for the located city and street to fill the address.
        await(() -> text(step2, R.id.tv_address).equals("北京市 长安街"));
    }

    /** Posts an item in both steps and waits for the list to show it on top. */
    private static void postItem(final FleaMarketListActivity list, final String title, String desc, SectionData... photos) throws Exception {
        final FleaMarketPostTopic2Activity step2 = stepOne(list, title, desc, photos);
        // Step two shows 发布 as its bar title and repeats the title carried over from step one.
        assertEquals("发布", text(step2, R.id.tv_bar_title));
        assertEquals(title, text(step2, R.id.tv_title));
        // 13912345678 is a phone number that step two accepts.
        fillStepTwo(step2, "13912345678");
        step2.findViewById(R.id.btn_post).performClick();
        await(step2::isFinishing);
        assertEquals("发布成功", toastText());
        // Waits until row 0 of the list carries the new title.
        await(() -> title.equals(rowTitle(list, 0)));
    }

    @Test
    public void anItemPostedInTwoStepsShowsAtTheTopOfTheList() throws Exception {
        logIn("13800000001", "secret1");
        FleaMarketListActivity list = openList();
        // Posted by 13800000001, so the row's nickname is that account's 小溪.
        postItem(list, "九成新的旅行背包转让", "只背过两次，没有磨损", photo("bag.jpg"));

        View row = row(list, 0);
        assertEquals("只背过两次，没有磨损", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        // Prices show with a ¥ prefix before the amounts typed in step two.
        assertEquals("¥300", ((TextView) row.findViewById(R.id.tv_out_price)).getText().toString());
        assertEquals("¥880", ((TextView) row.findViewById(R.id.tv_in_price)).getText().toString());
        assertEquals("九成新", ((TextView) row.findViewById(R.id.tv_old)).getText().toString());
        assertEquals("北京市 长安街", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("小溪", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void anOpenedItemShowsItsDetailsAndPhotos() throws Exception {
        logIn("13800000002", "secret2");
        FleaMarketListActivity list = openList();
        postItem(list, "闲置的机械键盘一把", "青轴，键帽完好无缺", photo("keyboard.jpg"), photo("keys.jpg"));

        ListView rows = (ListView) list.findViewById(R.id.list_view);
        // The clicked position counts the header rows, so the first item sits at
        // getHeaderViewsCount.
        rows.performItemClick(row(list, 0), rows.getHeaderViewsCount(), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        final FleaMarketDetailsActivity details = Robolectric.buildActivity(FleaMarketDetailsActivity.class, open).setup().get();
        await(() -> text(details, R.id.tv_item_title).equals("闲置的机械键盘一把"));
        assertEquals("青轴，键帽完好无缺", text(details, R.id.tv_desc));
        assertEquals("¥300", text(details, R.id.tv_out_price));
        assertEquals("¥880", text(details, R.id.tv_in_price));
        assertEquals("九成新", text(details, R.id.tv_old));
        assertEquals("京东", text(details, R.id.tv_platform));
        assertEquals("北京市 长安街", text(details, R.id.tv_address));
        // 13800000002 posted this item, so its nickname 山风 shows.
        assertEquals("山风", text(details, R.id.tv_nickname));
        assertFalse(text(details, R.id.tv_time).isEmpty());

        final ViewPager photos = (ViewPager) details.findViewById(R.id.vp_photos);
        // Two photos were posted, so the pager has two pages.
        assertEquals(2, photos.getAdapter().getCount());
        // Waits for a page view to be attached before clicking it.
        await(() -> photos.getChildCount() > 0);
        photos.getChildAt(0).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets every photo path and the index of the tapped one.
        assertEquals(2, viewer.getStringArrayListExtra("photoList").size());
        assertEquals(0, viewer.getIntExtra("index", -1));
    }

    @Test
    public void aSearchShowsOnlyMatchingItemsAndKeepsTheKeyInAClearableHistory() throws Exception {
        logIn("13800000001", "secret1");
        FleaMarketListActivity list = openList();
        // Two items are posted so the search has one match and one miss.
        postItem(list, "出一台胶片相机和镜头", "成色很好，快门正常", photo("camera.jpg"));
        postItem(list, "山地自行车低价转让", "车架没有任何问题", photo("bike.jpg"));

        ActivityController<FleaMarketSearchActivity> search = Robolectric.buildActivity(FleaMarketSearchActivity.class).setup();
        type(search.get(), R.id.query, "胶片相机");
        search.get().findViewById(R.id.tv_search).performClick();
        Intent results = shadowOf(search.get()).getNextStartedActivity();
        assertEquals("胶片相机", results.getStringExtra("key"));
        assertTrue(search.get().isFinishing());
        // The search screen is closed through its full lifecycle before a new one reads the
        // history.
        search.pause().stop().destroy();

        final FleaMarketSearchResultActivity found = Robolectric.buildActivity(FleaMarketSearchResultActivity.class, results).setup().get();
        final ListView rows = (ListView) found.findViewById(R.id.list_view);
        await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The adapter count less header and footer rows leaves exactly one matching item.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals("出一台胶片相机和镜头", rowTitle(found, 0));

        // the key is in the history, under its title row, with the footer that clears it
        search = Robolectric.buildActivity(FleaMarketSearchActivity.class).setup();
        ListView keys = (ListView) search.get().findViewById(R.id.lv_list);
        // Item 0 is the history's title row, so the saved key is item 1.
        assertEquals("胶片相机", keys.getAdapter().getItem(1));
        assertEquals(1, keys.getFooterViewsCount());
        // Position 2 is the clear footer, after the title row and the one key; clicking it drops
        // the footer and leaves one adapter entry.
        keys.performItemClick(null, 2, 2);
        assertEquals(0, keys.getFooterViewsCount());
        assertEquals(1, keys.getAdapter().getCount());
        search.pause().stop().destroy();

        keys = (ListView) Robolectric.setupActivity(FleaMarketSearchActivity.class).findViewById(R.id.lv_list);
        assertEquals(1, keys.getAdapter().getCount());
        // A fresh search screen still shows the cleared history: one entry, whose item is null.
        assertNull(keys.getAdapter().getItem(0));
    }

    @Test
    public void aClosedStepTwoHearsNoLaterLocation() throws Exception {
        // No login here; step two is opened straight from a topic holding one photo.
        MarketPostTopic topic = new MarketPostTopic();
        topic.contents = new ArrayList<>(Arrays.asList(photo("located.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FleaMarketPostTopic2Activity.class).putExtra("topicInfo", topic);
        // With this property empty, locating ends in the failure text. The finally block clears it
        // so later tests locate normally.
        System.setProperty("baidu.location.city", "");
        try {
            final ActivityController<FleaMarketPostTopic2Activity> closed = Robolectric.buildActivity(FleaMarketPostTopic2Activity.class, intent).setup();
            closed.get().findViewById(R.id.tv_address).performClick();
            await(() -> text(closed.get(), R.id.tv_address).equals("定位失败，点击重试"));
            // The first screen is destroyed before the second locates, so a location delivered
            // afterwards must not reach it.
            closed.pause().stop().destroy();
            System.clearProperty("baidu.location.city");
            final FleaMarketPostTopic2Activity open = Robolectric.buildActivity(FleaMarketPostTopic2Activity.class, intent).setup().get();
            open.findViewById(R.id.tv_address).performClick();
            await(() -> text(open, R.id.tv_address).equals("北京市 长安街"));
            // The closed screen still reads the failure text after the other screen has located.
            assertEquals("定位失败，点击重试", text(closed.get(), R.id.tv_address));
        } finally {
            System.clearProperty("baidu.location.city");
        }
    }

    @Test
    public void stepOneRefusesAShortTitleAndStepTwoAnInvalidPhoneNumber() throws Exception {
        logIn("13800000001", "secret1");
        FleaMarketPostTopicActivity step1 = Robolectric.setupActivity(FleaMarketPostTopicActivity.class);
        ((AdapterView<?>) step1.findViewById(R.id.lv_img_list)).performItemClick(null, 0, 0);
        ArrayList<SectionData> picked = new ArrayList<>();
        picked.add(photo("short.jpg"));
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("contents", picked));
        // 旧相机 is three characters, under the six the title needs, so step one refuses it and
        // starts nothing.
        type(step1, R.id.et_title, "旧相机");
        step1.findViewById(R.id.tv_old).performClick();
        choose("全新");
        type(step1, R.id.et_desc, "一台很好用的旧相机哦");
        step1.findViewById(R.id.btn_next_step).performClick();
        assertEquals("标题至少6个字", toastText());
        assertNull(shadowOf(step1).getNextStartedActivity());

        MarketPostTopic topic = new MarketPostTopic();
        topic.topicTitle = "一台很好用的旧相机";
        topic.topicDesc = "一台很好用的旧相机哦";
        topic.old = "全新";
        topic.contents = picked;
        // Step two is built directly from a topic with valid step one values, bypassing step one.
        FleaMarketPostTopic2Activity step2 = Robolectric.buildActivity(FleaMarketPostTopic2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), FleaMarketPostTopic2Activity.class).putExtra("topicInfo", topic)).setup().get();
        // 12345678901 has eleven digits yet is refused, unlike 13912345678 in postItem.
        fillStepTwo(step2, "12345678901");
        step2.findViewById(R.id.btn_post).performClick();
        assertEquals("请填写正确的电话号码", toastText());
        assertFalse(step2.isFinishing());
    }
}

/*
 * Robolectric tests that drive the topic-posting screen and its preview against the server behind
 * ServerTestBase. The helpers open the screen for a board id and fill in a title, lead text and
 * labelled JPEG photos, which come back as a crop-screen result. They then fetch a city, and the
 * tests tap post or preview and check the toasts, result codes, started intents and what the
 * server returns afterwards. Drafts are kept per board id, so each test picks its ids to keep
 * their drafts apart. The location lookup is steered through the "baidu.location.city" system
 * property.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.Topic;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetails;
import com.ixnetra.xkxsns.bean.Label;
import com.ixnetra.xkxsns.bean.PostTopic;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.widget.label.ImageLabelView;
import com.ixnetra.xkxsns.util.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTopicScreensTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setup() runs the screen through create, start and resume, so its views and any saved draft
     * for this board are in place before the test touches it.
     */
    private static PostTopicActivity open(String typeId) {
        return Robolectric.buildActivity(PostTopicActivity.class,
                new Intent().putExtra(PostTopicActivity.TYPE_ID, typeId)).setup().get();
    }

    /** A photo as the crop and label screens hand it back, with one label: brand and goods. */
    private static SectionData photo(String name, String brand) throws Exception {
        // The JPEG is written for real under the camera folder because the section refers to it
        // only by path; the section's width and height match the 400x100 bitmap.
        File file = new File(AppInfo.getCameraDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SectionData section = new SectionData();
        // Type 1 marks a photo section, the same value the server-side requests in these tests use
        // for images.
        section.type = 1;
        section.text = file.getPath();
        section.width = 400;
        section.height = 100;
        Label label = new Label();
        label.brandLabel = brand;
        label.goodsLabel = "跑鞋";
        // The label sits at the photo's centre; the preview and server later join brand and goods
        // with a space, e.g. "耐克 跑鞋".
        label.xloc = 0.5f;
        label.yloc = 0.5f;
        section.labels.add(label);
        return section;
    }

    /** Types the title and lead text and adds the photos through the add tile. */
    private static void write(PostTopicActivity post, String title, SectionData... photos) {
        type(post, R.id.title_editor, title);
        type(post, R.id.et_content, "新买的跑鞋");
        // With no photos the add tile is never tapped, which the refusal test relies on to leave
        // the grid empty.
        if (photos.length > 0) {
            GridView grid = (GridView) post.findViewById(R.id.grid_view);
            // The add tile is the grid's last item, so its position is getCount() - 1 however many
            // photos are already there.
            grid.performItemClick(null, grid.getCount() - 1, 0);
            Intent clip = shadowOf(post).getNextStartedActivity();
            assertEquals(ClipPictureActivity.class.getName(), clip.getComponent().getClassName());
            ArrayList<SectionData> contents = new ArrayList<>();
            for (SectionData photo : photos) {
                contents.add(photo);
            }
            // The photos come back as ClipPictureActivity's result under "contents", so the crop
            // and label screens themselves never run here.
            shadowOf(post).receiveResult(clip, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("contents", contents));
        }
    }

    private static void locate(PostTopicActivity post) throws Exception {
        post.findViewById(R.id.loc_city).performClick();
        // The lookup is asynchronous, so this polls until the city text shows the expected place.
        await(() -> text(post, R.id.loc_city).equals("北京市 长安街"));
    }

    /** The topic the post screen hands to its preview. */
    private static PostTopic preview(PostTopicActivity post) {
        post.findViewById(R.id.tv_pre_right_action).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only screens
        // started after this one.
        Intent intent = shadowOf(post).getNextStartedActivity();
        return new Gson().fromJson(intent.getStringExtra("topic"), PostTopic.class);
    }

    /** The text laid over each photo of the preview. */
    private static String labels(RelativeLayout layout) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each photo carries one label, so taking the first label of every child yields the
            // joined text, e.g. "耐克 跑鞋".
            texts.append(((ImageLabelView) layout.getChildAt(i)).getLabels().get(0).text);
        }
        return texts.toString();
    }

    /** The preview's member header, below the list's own refresh header. */
    private static View header(TopicPreviewActivity preview) {
        ListView list = (ListView) preview.findViewById(R.id.lv_topic_preview);
        // Rows are scanned from the top; the refresh header comes first and has no nickname view,
        // so the first row with one is the member header.
        for (int i = 0; ; i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_nickname) != null) {
                return list.getChildAt(i);
            }
        }
    }

    @Test
    public void aTopicWithTitleTextLabelledPhotosAndCityIsPosted() throws Exception {
        logIn("13800000001", "secret1");
        final PostTopicActivity post = open("1");
        write(post, "周末晒单", photo("a.jpg", "耐克"), photo("b.jpg", "阿迪达斯"));
        locate(post);
        // Three grid items here are the two photos plus the add tile.
        assertEquals(3, ((GridView) post.findViewById(R.id.grid_view)).getCount());

        post.findViewById(R.id.tv_right_action).performClick();
        await(post::isFinishing);
        assertEquals("发帖成功", toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // Posting removes the temp folder, so nothing from this post is left in storage.
        assertFalse(new File(GlobalApplication.getInstance().getStorageDir(), "temp").exists()); // its temp folder is gone
        // the stand-in has it: newest in the feed, with its city, text and both labelled photos
        JsonObject row = send(ApiUrls.indexTopicListUrl, "operation", "1").getAsJsonArray("topicList").get(0).getAsJsonObject();
        assertEquals("周末晒单", row.get("title").getAsString());
        assertEquals("北京市 长安街", row.get("postCity").getAsString());
        assertEquals("新买的跑鞋", row.get("topicDesc").getAsString());
        TopicDetails stored = new Gson().fromJson(send(ApiUrls.topicDetailUrl, "topicId", row.get("topicId").getAsString()), Topic.class).topicDetail;
        // The two photos sit at indexes 1 and 2 of the stored images, in the order they were
        // added.
        assertEquals(3, stored.topicImgs.size());
        assertEquals("耐克 跑鞋", stored.topicImgs.get(1).imgLabels.get(0).brandGoods);
        assertEquals("阿迪达斯 跑鞋", stored.topicImgs.get(2).imgLabels.get(0).brandGoods);
        // Fetching the stored path from the image host must answer 200, which shows the photo
        // bytes were uploaded and not only the labels.
        java.net.HttpURLConnection image = (java.net.HttpURLConnection) new java.net.URL(ApiUrls.imgHost + stored.topicImgs.get(2).url).openConnection();
        assertEquals(200, image.getResponseCode());
    }

    @Test
    public void aShortTitleOrNoPhotoIsRefused() throws Exception {
        logIn("13800000001", "secret1");
        PostTopicActivity post = open("1");
        // "晒单" has two characters, under the four-character minimum, so both post and preview are
        // refused with the same toast.
        write(post, "晒单", photo("a.jpg", "耐克"));
        post.findViewById(R.id.tv_right_action).performClick();
        assertEquals("标题不能少于4个字", toastText());
        post.findViewById(R.id.tv_pre_right_action).performClick();
        assertEquals("标题不能少于4个字", toastText());
        assertNull(shadowOf(post).getNextStartedActivity());

        // Board "2" is used so that this screen starts without the first screen's photos.
        post = open("2");
        write(post, "周末晒单");
        post.findViewById(R.id.tv_right_action).performClick();
        assertEquals("请至少选择一张图片吧！", toastText());
        post.findViewById(R.id.tv_pre_right_action).performClick();
        assertEquals("请至少选择一张图片吧！", toastText());
        assertNull(shadowOf(post).getNextStartedActivity());
        // A refused post leaves the screen open for editing.
        assertFalse(post.isFinishing());
    }

    @Test
    public void anUnsavedTopicIsKeptAsTheBoardsDraftAndRestoredOnce() throws Exception {
        // No login is needed: drafts are kept locally per board.
        PostTopicActivity post = open("1");
        write(post, "周末晒单", photo("a.jpg", "耐克"), photo("b.jpg", "阿迪达斯"));
        locate(post);
        // Turning the city off before saving makes the restored screen show the prompt text and
        // the preview carry a null city.
        post.findViewById(R.id.disable_loc_city).performClick();
        post.onBackPressed();
        // Backing out of a screen with content shows the draft dialog; draft_yes saves the draft
        // and closes the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.draft_yes).performClick();
        assertTrue(post.isFinishing());

        // Board "2" opens empty, which shows the draft belongs to board "1" only.
        assertEquals("", text(open("2"), R.id.title_editor));
        post = open("1");
        assertEquals("周末晒单", text(post, R.id.title_editor));
        assertEquals("新买的跑鞋", text(post, R.id.et_content));
        assertEquals("显示所在城市", text(post, R.id.loc_city));
        assertEquals(3, ((GridView) post.findViewById(R.id.grid_view)).getCount());
        PostTopic topic = preview(post);
        assertNull(topic.postCity);
        // Three contents: the lead text at index 0, then the two photos.
        assertEquals(3, topic.contents.size());
        assertEquals("新买的跑鞋", topic.contents.get(0).text);

        // the label editor gets the photos alone, and the tapped one's place among them
        ((GridView) post.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        Intent edit = shadowOf(post).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("position", -1));
        ArrayList<SectionData> photos = edit.getParcelableArrayListExtra("contents");
        assertEquals(2, photos.size());
        assertEquals("阿迪达斯", photos.get(1).labels.get(0).brandLabel);

        // the lead text alone is worth asking about too
        post = open("3");
        type(post, R.id.et_content, "只写了几句");
        post.onBackPressed();
        // Back press alone does not finish the screen while the draft dialog is up.
        assertFalse(post.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.draft_yes).performClick();
        assertEquals("只写了几句", text(open("3"), R.id.et_content));
    }

    @Test
    public void aClosedPostScreenHearsNoLaterLocation() throws Exception {
        // With the property empty, the lookup ends in the failure text awaited below.
        System.setProperty("baidu.location.city", "");
        try {
            final ActivityController<PostTopicActivity> closed = Robolectric.buildActivity(PostTopicActivity.class,
                    new Intent().putExtra(PostTopicActivity.TYPE_ID, "1")).setup();
            closed.get().findViewById(R.id.loc_city).performClick();
            await(() -> text(closed.get(), R.id.loc_city).equals("定位失败，点击重试"));
            // The screen is destroyed before the property is cleared, so any location result
            // delivered afterwards arrives after it is gone.
            closed.pause().stop().destroy();
            System.clearProperty("baidu.location.city");
            // A second screen locating successfully proves a new result was delivered; the closed
            // screen must still show its old failure text.
            locate(open("2"));
            assertEquals("定位失败，点击重试", text(closed.get(), R.id.loc_city));
        } finally {
            // Cleared again here so a failed assertion does not leave later tests with failing
            // lookups.
            System.clearProperty("baidu.location.city");
        }
    }

    /** 社区小编 has no photo, so the avatar shows its grey placeholder circle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePreviewShowsTheTopicAndPostsIt() throws Exception {
        // This member's nickname is 社区小编 at level 5, as the header assertions expect.
        logIn("13800000003", "secret3");
        PostTopicActivity post = open("1");
        write(post, "周末晒单", photo("a.jpg", "耐克"), photo("b.jpg", "阿迪达斯"));
        locate(post);
        post.findViewById(R.id.tv_pre_right_action).performClick();
        final Intent request = shadowOf(post).getNextStartedActivity();
        ActivityController<TopicPreviewActivity> previewing = Robolectric.buildActivity(TopicPreviewActivity.class, request).setup();
        final TopicPreviewActivity preview = previewing.get();

        assertEquals("社区小编", text(preview, R.id.tv_nickname));
        assertEquals("Lv.5", text(preview, R.id.tv_level));
        View icon = preview.findViewById(R.id.iv_icon);
        // The avatar is drawn into a bitmap of the view's size: the centre must be the grey
        // placeholder and the corner transparent, outside the circle.
        Bitmap avatar = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(avatar));
        assertEquals(0xFFE0E0E0, avatar.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertEquals(Color.TRANSPARENT, avatar.getPixel(0, 0));
        assertEquals("周末晒单", ((TextView) header(preview).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("北京市 长安街", text(preview, R.id.tv_nation));
        final LinearLayout content = (LinearLayout) preview.findViewById(R.id.ll_topic_content);
        assertEquals(3, content.getChildCount());
        assertEquals("新买的跑鞋", ((TextView) content.getChildAt(0)).getText().toString());
        // Labels are laid over the photos asynchronously; waiting for the last photo's label comes
        // before reading both.
        await(() -> ((RelativeLayout) content.getChildAt(2).findViewById(R.id.rl_labels)).getChildCount() == 1);
        assertEquals("耐克 跑鞋", labels((RelativeLayout) content.getChildAt(1).findViewById(R.id.rl_labels)));
        assertEquals("阿迪达斯 跑鞋", labels((RelativeLayout) content.getChildAt(2).findViewById(R.id.rl_labels)));

        preview.findViewById(R.id.tv_right_action).performClick();
        await(preview::isFinishing);
        assertEquals("发帖成功", toastText());
        // The preview posts, finishes with result code 344, and the post screen closes once that
        // code is relayed back to it.
        assertEquals(344, shadowOf(preview).getResultCode());
        shadowOf(post).receiveResult(request, 344, null);
        assertTrue(post.isFinishing());

        // once the preview is gone, its flashing labels are drawn no more
        View flashing = ((RelativeLayout) content.getChildAt(1).findViewById(R.id.rl_labels)).getChildAt(0);
        previewing.pause().stop().destroy();
        shadowOf(flashing).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(flashing).wasInvalidated());
    }

    @Test
    public void postingLoggedOutOpensTheLogin() throws Exception {
        // Logged out: posting toasts "请登录" and opens the login screen instead of sending.
        PostTopicActivity post = open("1");
        write(post, "周末晒单", photo("a.jpg", "耐克"));
        post.findViewById(R.id.tv_right_action).performClick();
        assertEquals("请登录", toastText());
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        post.findViewById(R.id.tv_pre_right_action).performClick();
        TopicPreviewActivity preview = Robolectric.buildActivity(TopicPreviewActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        // Posting from the preview also opens the login screen, and the preview stays open.
        preview.findViewById(R.id.tv_right_action).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertFalse(preview.isFinishing());
    }
}

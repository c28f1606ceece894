/*
 * Tests of the topic screens. Each test first creates data through send calls as a logged-in
 * account, then builds the screen under test. It waits with await until the loaded texts appear
 * and then acts on the screen's views. postTopic is the usual start: it posts a topic from user
 * 1001 and reads back its id. open builds the details screen and waits for its count line. shows
 * and row search the texts as displayed, so the assertions check what is on screen rather than
 * adapter data.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.Comment;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.widget.label.ImageLabelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that a topic's comments show below it. */
@Config(qualifiers = "h1000dp")
public class TopicScreensTest extends ServerTestBase {
    /**
     * Label JSON for the first photo: brand, goods, currency, price, place and an xloc/yloc
     * position. PLACE keeps only the place and the position, with no brand.
     */
    private static final String SHOE = "{\"brandLabel\":\"耐克\",\"goodsLabel\":\"运动鞋\",\"currencyLabel\":\"¥\",\"price\":\"599\","
            + "\"nationLabel\":\"北京\",\"addressLabel\":\"三里屯\",\"xloc\":0.2,\"yloc\":0.3,\"style\":1}";
    private static final String PLACE = "{\"nationLabel\":\"北京\",\"addressLabel\":\"三里屯\",\"xloc\":0.2,\"yloc\":0.3,\"style\":1}";

    /** 小溪 posts a topic of a text and two photos, the first with the label; returns its id. */
    private static String postTopic(String title, String label) throws Exception {
        // Posting always happens as the first account, which is user 1001. Callers that need
        // another viewer log in again after this returns.
        logIn("13800000001", "secret1");
        // The topic holds three content items: a text, a 400 by 100 photo carrying the given
        // label, and a 400 by 100 photo with no labels. The parts img0 and img1 are sent with null
        // values.
        send(ApiUrls.postTopicUrl, "topicDetail", "{\"typeId\":\"1\",\"title\":\"" + title + "\",\"postCity\":\"北京市 长安街\",\"contents\":["
                + "{\"type\":0,\"text\":\"" + title + "的正文\"},{\"type\":1,\"width\":400,\"height\":100,\"labels\":[" + label + "]},"
                + "{\"type\":1,\"width\":400,\"height\":100}]}", "img0", null, "img1", null);
        // Reads page 1 of user 1001's topics and takes entry 0 as the topic just posted.
        return send(ApiUrls.personMyAllTopicUrl, "userId", "1001", "page", "1")
                .getAsJsonArray("topicList").get(0).getAsJsonObject().get("topicId").getAsString();
    }

    /**
     * Reads the topic through the API, apart from any screen, so tests can check what a click
     * stored.
     */
    private static JsonObject detail(String topicId) throws Exception {
        return send(ApiUrls.topicDetailUrl, "topicId", topicId).getAsJsonObject("topicDetail");
    }

    /**
     * Position 4 is passed in, and the comment test expects it back in the result intent. open
     * returns only once the line with the like and comment counts is on screen.
     */
    private static TopicDetailsActivity open(String topicId) throws Exception {
        final TopicDetailsActivity details = Robolectric.buildActivity(TopicDetailsActivity.class,
                new Intent().putExtra("topicId", topicId).putExtra("position", 4)).setup().get();
        await(() -> shows(details, "总共有"));
        return details;
    }

    /** Whether a text on the screen holds part. */
    private static boolean shows(Activity activity, String part) {
        // Each text is tested on its own, so a part split across two views is not found.
        for (String text : texts(activity.getWindow().getDecorView())) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Casts the found view; when no view has the id, null is returned.
     */
    private static ViewGroup group(View parent, int id) {
        return (ViewGroup) parent.findViewById(id);
    }

    private static ViewGroup group(Activity activity, int id) {
        return group(activity.getWindow().getDecorView(), id);
    }

    /** The list row whose tv_content reads content. */
    private static View row(ViewGroup list, String content) {
        // Scans only the list's direct children and skips those without tv_content. The first row
        // whose content contains the text wins, and null means no such row yet, which the await
        // calls poll on.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
            if (view != null && view.getText().toString().contains(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPostedTopicShowsItsTextPhotosLabelsLikersAndComments() throws Exception {
        // A second account likes the topic and comments on it, so the details show one liker and
        // one comment from someone other than the poster.
        String topicId = postTopic("周末晒两双跑鞋", SHOE);
        logIn("13800000002", "secret2");
        send(ApiUrls.personUpdateInfoUrl, "icon", null);
        send(ApiUrls.topicGoodUrl, "topicId", topicId);
        send(ApiUrls.topicPostCommentNoJsonUrl, "topicId", topicId, "content", "真好看");

        final TopicDetailsActivity details = open(topicId);
        await(() -> shows(details, "真好看"));
        List<String> shown = texts(details.findViewById(R.id.lv_comments));
        // Texts come in view order: after the title come the poster's name and level, then a time
        // matching four digits, dash, two digits, dash, two digits, a space and a two-digit hour
        // and minute.
        int title = shown.indexOf("周末晒两双跑鞋");
        assertEquals(Arrays.asList("周末晒两双跑鞋", "小溪", "Lv.3"), shown.subList(title, title + 3));
        assertTrue(shown.get(title + 3).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("北京市 长安街", shown.get(title + 4));
        // The city line must come before the body text.
        assertTrue(title + 4 < shown.indexOf("周末晒两双跑鞋的正文"));
        assertTrue(shows(details, "总共有1个赞，1条评论"));
        assertEquals(1, group(details, R.id.ll_good_photo).getChildCount());
        final ViewGroup content = group(details, R.id.ll_topic_content);
        // There is one content view per posted item. Labels appear later, so the labelled photo at
        // index 1 is awaited, while the plain photo at index 2 has none.
        assertEquals(3, content.getChildCount());
        await(() -> group(content.getChildAt(1), R.id.rl_labels).getChildCount() == 1);
        assertEquals(0, group(content.getChildAt(2), R.id.rl_labels).getChildCount());
        // The label bar lists brand, place and goods, in that order.
        assertEquals("[耐克, 北京, 运动鞋]", texts(details.findViewById(R.id.ll_topic_label)).toString());
        // The second account's display name has to appear on the screen, here with its comment.
        assertTrue(shows(details, "山风"));
    }

    @Test
    public void likingAndUnlikingChangesTheCountAndTheLikers() throws Exception {
        final String topicId = postTopic("点赞", SHOE);
        TopicDetailsActivity details = open(topicId);
        TextView praise = (TextView) details.findViewById(R.id.tv_praise);
        assertEquals("点赞", praise.getText().toString());
        // The button text, the count line and the liker avatars change right after the click.
        // await then polls detail until the stored goodCount matches.
        praise.performClick();
        assertEquals("已点赞", praise.getText().toString());
        assertTrue(shows(details, "总共有1个赞，0条评论"));
        assertEquals(1, group(details, R.id.ll_good_photo).getChildCount());
        await(() -> detail(topicId).get("goodCount").getAsInt() == 1);
        // The liker is user 1001, the poster, because open ran with the first account still logged
        // in.
        assertEquals("1001", detail(topicId).getAsJsonArray("goodUsers").get(0).getAsJsonObject().get("userId").getAsString());

        praise.performClick();
        assertEquals("点赞", praise.getText().toString());
        assertTrue(shows(details, "总共有0个赞，0条评论"));
        assertEquals(0, group(details, R.id.ll_good_photo).getChildCount());
        await(() -> detail(topicId).get("goodCount").getAsInt() == 0);
        assertEquals(0, detail(topicId).getAsJsonArray("goodUsers").size());
    }

    @Test
    public void aCommentJoinsTheListAndTheCountGoesBackToTheCaller() throws Exception {
        String topicId = postTopic("评论", SHOE);
        final TopicDetailsActivity details = open(topicId);
        type(details, R.id.et_comment, "第一条评论");
        details.findViewById(R.id.btn_send).performClick();
        // The count and the new row are waited for together, since each may appear at a different
        // time.
        await(() -> shows(details, "总共有0个赞，1条评论") && row(group(details, R.id.lv_comments), "第一条评论") != null);
        assertEquals("评论成功", toastText());
        assertEquals("", text(details, R.id.et_comment));
        View row = row(group(details, R.id.lv_comments), "第一条评论");
        assertEquals("小溪", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // tv_flag is shown on this row, whose comment was written by the topic's own poster.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_flag).getVisibility());
        // The details screen sets RESULT_OK with the position it was opened with (4, from open)
        // and the new comment count, 1.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals(4, shadowOf(details).getResultIntent().getIntExtra("position", -1));
        assertEquals(1, shadowOf(details).getResultIntent().getIntExtra("commentCount", -1));

        // without a session the send button asks for a login
        UserPrefs.clear();
        details.findViewById(R.id.btn_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommentTakesRepliesToItAndToAReplyAndLikes() throws Exception {
        String topicId = postTopic("回复", SHOE);
        // The comment is posted as the poster, then the second account logs in to reply to it.
        send(ApiUrls.topicPostCommentNoJsonUrl, "topicId", topicId, "content", "鞋不错");
        logIn("13800000002", "secret2");
        final TopicDetailsActivity details = open(topicId);
        await(() -> row(group(details, R.id.lv_comments), "鞋不错") != null);
        // Clicking the comment row starts the reply screen for a result, with request code 334.
        row(group(details, R.id.lv_comments), "鞋不错").performClick();
        ShadowActivity.IntentForResult opened = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(334, opened.requestCode);

        // Built from the captured intent, as the system would start it.
        final CommentReplyDetailsActivity replies = Robolectric.buildActivity(CommentReplyDetailsActivity.class, opened.intent).setup().get();
        await(() -> shows(replies, "鞋不错"));
        type(replies, R.id.et_comment, "同意");
        replies.findViewById(R.id.btn_send).performClick();
        // Reply rows put a full-width colon before the reply text, so this fragment finds the new
        // reply.
        await(() -> row(group(replies, R.id.lv_comments), "：同意") != null);
        // a tap on the reply's text answers its author
        TextView reply = (TextView) row(group(replies, R.id.lv_comments), "：同意").findViewById(R.id.tv_content);
        assertEquals("山风   我 ：同意", reply.getText().toString());
        // The last clickable span in the reply text is clicked, and the input hint must then
        // address the reply's author.
        ClickableSpan[] spans = ((Spanned) reply.getText()).getSpans(0, reply.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(reply);
        assertEquals("回复山风", ((TextView) replies.findViewById(R.id.et_comment)).getHint().toString());
        type(replies, R.id.et_comment, "再顶");
        replies.findViewById(R.id.btn_send).performClick();
        // The second reply is found by its prefix, which names the author it answers.
        await(() -> row(group(replies, R.id.lv_comments), "回复山风") != null);
        replies.findViewById(R.id.tv_good).performClick();
        // tv_good shows the comment's like count, which is 1 after one click.
        await(() -> text(replies, R.id.tv_good).equals("1"));

        // The reply screen's result carries the two new replies and the like count. It is handed
        // to the details screen as RESULT_OK, and idling lets that comment's row pick them up.
        Intent result = shadowOf(replies).getResultIntent();
        ArrayList<Comment.CommentData2> added = result.getParcelableArrayListExtra("newAddCommentsList");
        assertEquals(2, added.size());
        assertEquals(1, result.getIntExtra("commentsGoodCount", -1));
        shadowOf(details).receiveResult(opened.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        View row = row(group(details, R.id.lv_comments), "鞋不错");
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_good)).getText().toString());
        assertEquals(2, group(row, R.id.ll_replies).getChildCount());
    }

    @Test
    public void theReplyToMeViewShowsTheCommentAndLeadsToItsTopic() throws Exception {
        String topicId = postTopic("楼层", SHOE);
        // The new comment's id is read from the comments object of the post response.
        String commentId = send(ApiUrls.topicPostCommentNoJsonUrl, "topicId", topicId, "content", "顶一下")
                .getAsJsonObject("comments").get("commentId").getAsString();
        // Given only the comment id, the screen shows both the comment and its topic's title.
        final TopicSimpleReplyActivity simple = Robolectric.buildActivity(TopicSimpleReplyActivity.class,
                new Intent().putExtra("commentsId", commentId)).setup().get();
        await(() -> shows(simple, "顶一下"));
        assertTrue(shows(simple, "楼层"));
        // The right bar action starts the topic's details, carrying its id.
        simple.findViewById(R.id.tv_right_action).performClick();
        Intent next = shadowOf(simple).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(topicId, next.getStringExtra("topicId"));
    }

    @Test
    public void aReportWithReasonsIsReceived() throws Exception {
        TopicDetailsActivity details = open(postTopic("举报", SHOE));
        // The bar's pre-right action starts the report screen, which is built from that intent.
        details.findViewById(R.id.tv_pre_right_action).performClick();
        final TopicReportActivity report = Robolectric.buildActivity(TopicReportActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // Two reasons are ticked before sending.
        report.findViewById(R.id.tv_cheat).performClick();
        report.findViewById(R.id.tv_marketing).performClick();
        report.findViewById(R.id.btn_send).performClick();
        // The report screen finishes only after sending, so await polls isFinishing.
        await(report::isFinishing);
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(TopicReportSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shows(Robolectric.buildActivity(TopicReportSuccessActivity.class, next).setup().get(), "举报成功"));
    }

    @Test
    public void aReportWithNoReasonTickedIsRefused() {
        TopicReportActivity report = Robolectric.buildActivity(TopicReportActivity.class,
                new Intent().putExtra("topicId", "1")).setup().get();
        // With no reason ticked, sending shows a toast and the screen stays open.
        report.findViewById(R.id.btn_send).performClick();
        assertEquals("请选择举报的理由，至少选择一个", toastText());
        assertFalse(report.isFinishing());
    }

    @Test
    public void aTopicIsCollectedAndStaysCollected() throws Exception {
        String topicId = postTopic("收藏", SHOE);
        final TopicDetailsActivity details = open(topicId);
        assertEquals("收藏", text(details, R.id.tv_right_action));
        details.findViewById(R.id.tv_right_action).performClick();
        await(() -> text(details, R.id.tv_right_action).equals("已收藏"));
        assertEquals("收藏成功", toastText());
        // A second details screen for the same topic also shows it as collected, so the state was
        // stored and is not only on the first screen.
        assertEquals("已收藏", text(open(topicId), R.id.tv_right_action));
    }

    @Test
    public void aMembersSpaceShowsTopicsAndDetailsAndCanBeFollowed() throws Exception {
        String topicId = postTopic("空间", SHOE);
        logIn("13800000002", "secret2");
        final UserSpaceActivity space = Robolectric.buildActivity(UserSpaceActivity.class,
                new Intent().putExtra("userId", "1001")).setup().get();
        // Waits for both the member's name and one of their topic texts to load.
        await(() -> text(space, R.id.tv_name).equals("小溪") && shows(space, "空间的正文"));
        final ViewGroup topics = group(space, R.id.recycler_view);
        // Clicking the first topic card starts details with that topic's id.
        topics.getChildAt(0).performClick();
        assertEquals(topicId, shadowOf(space).getNextStartedActivity().getStringExtra("topicId"));

        ((TabLayout) space.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await(() -> text(space, R.id.tv_sex).equals("男"));
        assertEquals("未填写", text(space, R.id.tv_sign));

        assertEquals("关注", text(space, R.id.tv_right_action));
        space.findViewById(R.id.tv_right_action).performClick();
        await(() -> text(space, R.id.tv_right_action).equals("已关注"));
        // A fresh instance of the screen must also show the follow, so it was stored.
        final UserSpaceActivity again = Robolectric.buildActivity(UserSpaceActivity.class,
                new Intent().putExtra("userId", "1001")).setup().get();
        await(() -> text(again, R.id.tv_right_action).equals("已关注"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlaceLabelWithoutABrandOpensThePlacesPageWhichListsItsTopicsAndCanBeFollowed() throws Exception {
        String topicId = postTopic("地点", PLACE);
        TopicDetailsActivity details = open(topicId);
        final ViewGroup labels = group(group(details, R.id.ll_topic_content).getChildAt(1), R.id.rl_labels);
        await(() -> labels.getChildCount() == 1);
        ImageLabelView label = (ImageLabelView) labels.getChildAt(0);
        // The label is drawn once before its text positions are read. The touch then aims one
        // pixel right of and one pixel above place.x and place.y.
        label.draw(new Canvas(Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888)));
        ImageLabelView.LabelText place = label.getLabels().get(0);
        // With no brand, the label's first text is the place: nation and address joined by a
        // space.
        assertEquals("北京 三里屯", place.text);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form the tap that starts the label's
        // page.
        label.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.x + 1, place.y - 1, 0));
        label.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, place.x + 1, place.y - 1, 0));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("labelId"));

        final TopicByLabelActivity page = Robolectric.buildActivity(TopicByLabelActivity.class, next).setup().get();
        // The page title is the nation label alone, and the page lists the topic just posted.
        await(() -> text(page, R.id.tv_bar_title).equals("北京") && shows(page, "地点"));
        page.findViewById(R.id.tv_right_action).performClick();
        await(() -> text(page, R.id.tv_right_action).equals("已关注"));
        assertEquals("关注成功", toastText());
    }

    @Test
    public void tappingAPhotoOpensTheTopicsPhotosAtIt() throws Exception {
        TopicDetailsActivity details = open(postTopic("看图", SHOE));
        // Content index 2 is the second photo. Clicking its image starts the photo viewer with
        // both photos.
        group(details, R.id.ll_topic_content).getChildAt(2).findViewById(R.id.iv).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(2, next.getStringArrayListExtra("photoList").size());
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at index 1, the tapped photo's place among the photos, since the text
        // item at content index 0 is not counted.
        assertEquals(1, pager.getCurrentItem());
    }
}

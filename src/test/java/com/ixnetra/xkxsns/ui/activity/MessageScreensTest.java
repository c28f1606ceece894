/*
 * Robolectric tests of the message screens, run against the backend that ServerTestBase's logIn
 * and send talk to. Each test first creates a comment, like, notice or follow through the API,
 * then signs in as the account that should see it and opens the screen. openFromHub opens a screen
 * by clicking a row of MessageActivity and rebuilding the intent that click recorded. rows finds
 * list rows by the text of one child view, and tapRow clicks a row and returns the intent it
 * started. The account signed in last decides whose messages a screen shows, so the login order in
 * each test matters.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MessageScreensTest extends ServerTestBase {

    /** 小溪 posts a text topic; returns its id and leaves 山风 signed in. */
    private static String postTopic(String title) throws Exception {
        logIn("13800000001", "secret1");
        send(ApiUrls.postTopicUrl, "topicDetail", "{\"typeId\":\"1\",\"title\":\"" + title + "\",\"contents\":[{\"type\":0,\"text\":\"正文\"}]}");
        // Takes entry 0 of page 1 of user 1001's topics as the topic just posted, so that list
        // must put the newest topic first.
        String topicId = send(ApiUrls.personMyAllTopicUrl, "userId", "1001", "page", "1")
                .getAsJsonArray("topicList").get(0).getAsJsonObject().get("topicId").getAsString();
        // Switching accounts here makes the caller's next comment or like come from user 1002,
        // whose nickname the message rows then show.
        logIn("13800000002", "secret2");
        return topicId;
    }

    /** 小溪 signs in and taps the message hub's row; the screen it opens. */
    private static <T extends Activity> T openFromHub(int row, Class<T> screen) throws Exception {
        logIn("13800000001", "secret1");
        MessageActivity hub = Robolectric.setupActivity(MessageActivity.class);
        hub.findViewById(row).performClick();
        // The click only records the intent on the hub's shadow. The test checks the intent's
        // target, then builds that screen from the same intent so its extras reach it.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The rows of the list whose view id reads text. */
    private static List<View> rows(ViewGroup list, int id, String text) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are scanned. Rows without that id, such as a list's header or
            // footer, give null and are skipped.
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                found.add(list.getChildAt(i));
            }
        }
        return found;
    }

    private static Intent tapRow(Activity screen, ListView list, View row) {
        // The position comes from the view, not the child index, so header views the list counts
        // shift it correctly before the item click is fired.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsOnMyTopicsShowAndOpenTheirReplyView() throws Exception {
        String topicId = postTopic("评论我");
        // The reply's comments.commentId is kept so the test can check that tapping the row passes
        // the same id as the commentsId extra.
        String commentId = send(ApiUrls.topicPostCommentNoJsonUrl, "topicId", topicId, "content", "写得好")
                .getAsJsonObject("comments").get("commentId").getAsString();
        CommentMessageActivity comments = openFromHub(R.id.rl_comment, CommentMessageActivity.class);
        final ListView list = (ListView) comments.findViewById(R.id.list_view);
        // Waiting for exactly one matching row also shows that the comment was not listed twice.
        await(() -> rows(list, R.id.tv_content, "写得好").size() == 1);
        View row = rows(list, R.id.tv_content, "写得好").get(0);
        assertEquals("山风", text(row, R.id.tv_nickname));
        assertEquals("评论我", text(row, R.id.tv_title));

        Intent next = tapRow(comments, list, row);
        assertEquals(TopicSimpleReplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(commentId, next.getStringExtra("commentsId"));
    }

    @Test
    public void aLikerShowsOnceThroughRefreshAndLoadMoreAndOpensTheTopicAndTheirSpace() throws Exception {
        String topicId = postTopic("赞我");
        send(ApiUrls.topicGoodUrl, "topicId", topicId);
        final PraiseMessageActivity praise = openFromHub(R.id.rl_praise, PraiseMessageActivity.class);
        final ListView list = (ListView) praise.findViewById(R.id.list_view);
        await(() -> rows(list, R.id.tv_title, "赞我").size() == 1);
        // Clicking the footer hint asks for the next page. The test then waits for the footer to
        // read 没有更多了 before it refreshes.
        praise.findViewById(R.id.xlistview_footer_hint).performClick();
        await(() -> text(praise.getWindow().getDecorView(), R.id.xlistview_footer_hint).equals("没有更多了"));
        ((XListView) list).startRefresh();
        // After startRefresh, the header hint returning to 下拉刷新 marks the refresh as done. The
        // count below checks that neither load-more nor refresh duplicated the liker's row.
        await(() -> text(praise.getWindow().getDecorView(), R.id.xlistview_header_hint).equals("下拉刷新"));
        assertEquals(1, rows(list, R.id.tv_nickname, "山风").size());

        View row = rows(list, R.id.tv_title, "赞我").get(0);
        assertEquals(topicId, tapRow(praise, list, row).getStringExtra("topicId"));
        // The avatar inside the row has its own click handler, which opens the liker's space with
        // user id 1002 instead of the topic.
        row.findViewById(R.id.iv_icon).performClick();
        Intent space = shadowOf(praise).getNextStartedActivity();
        assertEquals(UserSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("1002", space.getStringExtra("userId"));
    }

    @Test
    public void theSeedsNoticesShowAndOpenTheirTopic() throws Exception {
        SystemNotifyActivity notices = openFromHub(R.id.rl_notify, SystemNotifyActivity.class);
        final ViewGroup list = (ViewGroup) notices.findViewById(R.id.recycler_view);
        // The seed data is expected to hold exactly one notice, and it points at topic 1.
        await(() -> list.getChildCount() == 1);
        assertEquals("社区公约：友善发帖，真实晒单", text(list.getChildAt(0), R.id.tv1));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("topicId"));
    }

    @Test
    public void aNewFollowerShowsAndOpensTheirSpace() throws Exception {
        logIn("13800000001", "secret1");
        // The follow call is repeated when the returned focusStatus isn't "1". This way user 1001
        // ends up following user 1002 whatever state the seed or earlier runs left behind.
        if (!"1".equals(send(ApiUrls.personFocusUrl, "userId", "1002").get("focusStatus").getAsString())) {
            send(ApiUrls.personFocusUrl, "userId", "1002");
        }
        logIn("13800000002", "secret2");
        // Opened directly rather than through the hub, with user 1002 signed in so that the new
        // follower appears.
        NewFansMessageActivity fans = Robolectric.setupActivity(NewFansMessageActivity.class);
        final ListView list = (ListView) fans.findViewById(R.id.list_view);
        await(() -> rows(list, R.id.tv_nickname, "小溪").size() == 1);
        View row = rows(list, R.id.tv_nickname, "小溪").get(0);
        // Only checks that some time is shown, since its value depends on when the follow
        // happened.
        assertFalse(text(row, R.id.tv_time).isEmpty());

        Intent next = tapRow(fans, list, row);
        assertEquals(UserSpaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("userId"));
    }
}

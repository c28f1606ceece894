/*
 * Drives the home, discovery, board, feed and topic detail screens against the stub server, which
 * serves boards, labels and pages of topics that these tests never create. Helpers find rows by
 * the text they show and build the next screen from the intent the current one started. post
 * creates new topics as 13800000002 through send, so a pull or refresh has something newer to
 * fetch. Because content arrives from the server, most steps wait with await, and scrollTo keeps
 * scrolling until a text appears.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.HotSubject;
import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreensTest extends ServerTestBase {

    private static boolean shows(Activity activity, String text) {
        // Searches every TextView under the window's decor view for an exact match.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The row of the list whose view id reads text. */
    private static View row(Activity activity, int listId, int id, String text) {
        // Only the list's attached child views are searched, so a row scrolled out of view is not
        // found and null comes back.
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** 山风 posts a topic of one text in the board, through the stand-in. */
    private static void post(String typeId, String title) throws Exception {
        // Logging in as 13800000002 replaces any earlier session for the rest of the test. The
        // topic goes as one JSON field with a single text content item.
        logIn("13800000002", "secret2");
        send(ApiUrls.postTopicUrl, "topicDetail", "{\"typeId\":\"" + typeId + "\",\"title\":\"" + title
                + "\",\"contents\":[{\"type\":0,\"text\":\"正文\"}]}");
    }

    /** Scrolls the list down until text shows in it. */
    private static void scrollTo(final RecyclerView list, final String text) throws Exception {
        // Each poll scrolls 600 pixels further, so await's 15 second limit bounds how far down the
        // text may lie.
        await(() -> {
            list.scrollBy(0, 600);
            return texts(list).contains(text);
        });
    }

    /** The page of the pager that shows text, or null. */
    private static RecyclerView page(ViewPager pager, String text) {
        // Pages are found by the text they show rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(text)) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    private static HomeActivity home() throws Exception {
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Ready once the hot board 晒单 and the hot label 耐克 both show, so both replies have been
        // applied.
        await(() -> row(home, R.id.lv_hot_subject, R.id.tv_type, "晒单") != null && shows(home, "耐克"));
        return home;
    }

    private static TopicSubjectActivity board(Activity from, int slot) throws Exception {
        from.findViewById(slot).performClick();
        final TopicSubjectActivity board = Robolectric.buildActivity(TopicSubjectActivity.class,
                started(from, TopicSubjectActivity.class)).setup().get();
        final RecyclerView all = (RecyclerView) board.findViewById(R.id.recycler_view);
        await(() -> all.getChildCount() > 1);
        return board;
    }

    @Test
    public void aBannerOpensItsTopic() throws Exception {
        final HomeActivity home = home();
        final ViewPager banner = (ViewPager) home.findViewById(R.id.vp_photo);
        await(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        // The first banner page opens topic 1.
        assertEquals("1", started(home, TopicDetailsActivity.class).getStringExtra("topicId"));
    }

    @Test
    public void theBannerTurnsUntilItsScreenCloses() throws Exception {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        final ViewPager banner = (ViewPager) screen.get().findViewById(R.id.vp_photo);
        await(() -> banner.getChildCount() > 0);
        int page = banner.getCurrentItem();
        // 3.5 seconds of main looper time moves the banner on by one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(page + 1, banner.getCurrentItem());
        screen.pause().stop().destroy();
        // After destroy, the same time passes without the page moving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(page + 1, banner.getCurrentItem());
    }

    @Test
    public void hotBoardsAreFollowedAndUnfollowedAndPaged() throws Exception {
        logIn("13800000001", "secret1");
        HomeActivity home = home();
        final View follow = row(home, R.id.lv_hot_subject, R.id.tv_type, "晒单").findViewById(R.id.iv_add_attention);
        // Each tap toggles the follow and the icon's selected state, confirmed by the server's
        // toast.
        follow.performClick();
        await(() -> "添加关注成功".equals(toastText()));
        assertTrue(follow.isSelected());
        follow.performClick();
        await(() -> "取消关注成功".equals(toastText()));
        assertFalse(follow.isSelected());

        // Refreshing the hot boards shows a different batch: 旅行 and 穿搭 in, 晒单 out.
        home.findViewById(R.id.iv_refresh_subject).performClick();
        await(() -> shows(home, "旅行"));
        assertTrue(shows(home, "穿搭"));
        assertFalse(shows(home, "晒单"));
    }

    @Test
    public void aGuestsBoardFollowIsRefused() throws Exception {
        // No login, so the follow is refused and the icon stays unselected.
        HomeActivity home = home();
        View follow = row(home, R.id.lv_hot_subject, R.id.tv_type, "晒单").findViewById(R.id.iv_add_attention);
        follow.performClick();
        await(() -> "请先登录".equals(toastText()));
        assertFalse(follow.isSelected());
    }

    @Test
    public void aHotBoardOpensItsPageAndGetsItsFollowStateBack() throws Exception {
        logIn("13800000001", "secret1");
        final HomeActivity home = home();
        row(home, R.id.lv_hot_subject, R.id.tv_type, "社区精选").performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        // A hot board opens for result with request code 350, carrying its data parcelable.
        assertEquals(350, opened.requestCode);
        assertEquals("社区精选", ((HotSubject.HotSubjectData) opened.intent.getParcelableExtra("data")).title);

        TopicSubjectActivity board = Robolectric.buildActivity(TopicSubjectActivity.class, opened.intent).setup().get();
        board.findViewById(R.id.iv_add_attention).performClick();
        await(() -> "添加关注成功".equals(toastText()));
        // The board's result intent is fed back to home, which then marks that board's row as
        // followed.
        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(board).getResultIntent());
        await(() -> row(home, R.id.lv_hot_subject, R.id.tv_type, "社区精选").findViewById(R.id.iv_add_attention).isSelected());
    }

    @Test
    public void hotLabelsShowTheNextBatchAndOpenALabel() throws Exception {
        final HomeActivity home = home();
        // The label refresh brings a batch with 跑步鞋 and without 耐克; its first label 运动服 opens with
        // label id 5.
        home.findViewById(R.id.iv_refresh_label).performClick();
        await(() -> shows(home, "跑步鞋"));
        assertFalse(shows(home, "耐克"));
        GridView labels = (GridView) home.findViewById(R.id.gv_hot_label);
        assertEquals("运动服", ((TextView) labels.getChildAt(0)).getText().toString());
        labels.performItemClick(labels.getChildAt(0), 0, 0);
        assertEquals("5", started(home, TopicByLabelActivity.class).getStringExtra("labelId"));
    }

    @Test
    public void theSignInNeedsALoginAndTheFleaMarketOpens() throws Exception {
        HomeActivity home = home();
        // Without a session the sign-in slot opens the login screen, while the flea market opens
        // either way.
        home.findViewById(R.id.rl_sign).performClick();
        started(home, LoginActivity.class);
        home.findViewById(R.id.rl_flea_market).performClick();
        started(home, FleaMarketListActivity.class);

        logIn("13800000003", "secret3");
        home.findViewById(R.id.rl_sign).performClick();
        // After logging in as 13800000003, the first sign-in succeeds and a second is refused with
        // 今天已经签到过了.
        await(() -> "签到成功".equals(toastText()));
        home.findViewById(R.id.rl_sign).performClick();
        await(() -> "今天已经签到过了".equals(toastText()));
    }

    @Test
    public void recommendedTopicsArePaged() throws Exception {
        HomeActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.lv_hot_topic);
        // Scrolling loads further pages until 推荐帖1 shows, and no 精华帖 item turns up in this list.
        scrollTo(list, "推荐帖1");
        assertFalse(texts(list).contains("精华帖1"));
    }

    @Test
    public void discoveryShowsHotBoardsAndTopicsPullsNewerAndPagesOlder() throws Exception {
        final UncoveredActivity discovery = Robolectric.setupActivity(UncoveredActivity.class);
        await(() -> shows(discovery, "穿搭"));
        // The first slot holds 晒单, and 旅行 is not among the boards shown.
        assertEquals("晒单", ((TextView) discovery.findViewById(R.id.tv1)).getText().toString());
        assertFalse(shows(discovery, "旅行"));

        post("1", "发现新帖");
        // The new topic must appear after the refresh, and scrolling then reaches 欢迎来到社区.
        discovery.onRefresh(); // what the swipe layout calls on a pull
        await(() -> shows(discovery, "发现新帖"));
        scrollTo((RecyclerView) discovery.findViewById(R.id.recycler_view), "欢迎来到社区");
    }

    @Test
    public void aBoardPageShowsItsHeaderPinnedTopicsAndFollows() throws Exception {
        logIn("13800000002", "secret2");
        final UncoveredActivity discovery = Robolectric.setupActivity(UncoveredActivity.class);
        await(() -> shows(discovery, "社区精选"));
        // The rl3 slot opens the 社区精选 board.
        final TopicSubjectActivity board = board(discovery, R.id.rl3);
        assertEquals("社区精选", ((TextView) board.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals("社区精选", ((TextView) board.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小编推荐的好帖", ((TextView) board.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(((TextView) board.findViewById(R.id.tv_count)).getText().toString().startsWith("今日："));
        assertEquals("欢迎来到社区", title((RecyclerView) board.findViewById(R.id.recycler_view), 0));

        View follow = board.findViewById(R.id.iv_add_attention);
        follow.performClick();
        await(() -> "添加关注成功".equals(toastText()));
        // The result intent tracks the follow: focusStatus 1 after following, 0 after unfollowing,
        // and position 2 for this board.
        assertEquals("1", shadowOf(board).getResultIntent().getStringExtra("focusStatus"));
        follow.performClick();
        await(() -> "取消关注成功".equals(toastText()));
        assertFalse(follow.isSelected());
        assertEquals("0", shadowOf(board).getResultIntent().getStringExtra("focusStatus"));
        assertEquals(2, shadowOf(board).getResultIntent().getIntExtra("position", -1));

        board.findViewById(R.id.iv_post_topic).performClick();
        // Posting from this board passes type id 3, the same id that post("3", ...) uses in the
        // next tests.
        assertEquals("3", started(board, PostTopicActivity.class).getStringExtra("typeId"));
    }

    @Test
    public void theBoardTabsAreRefreshedAndPaged() throws Exception {
        final UncoveredActivity discovery = Robolectric.setupActivity(UncoveredActivity.class);
        await(() -> shows(discovery, "社区精选"));
        final TopicSubjectActivity board = board(discovery, R.id.rl3);
        // Posted to type 3, this board, so the refresh shows it.
        post("3", "精选新帖");
        board.onRefresh(); // what the swipe layout calls on a pull
        await(() -> shows(board, "精选新帖"));
        scrollTo((RecyclerView) board.findViewById(R.id.recycler_view), "精华帖1");

        TabLayout tabs = (TabLayout) board.findViewById(R.id.tabLayout);
        final ViewPager pager = (ViewPager) board.findViewById(R.id.vp_pager);
        // Each entry gives the tab index, the title prefix its page lists, and the prefix it must
        // not list.
        for (final String[] tab : new String[][]{{"1", "精华帖", "推荐帖"}, {"2", "推荐帖", "精华帖"}}) {
            tabs.getTabAt(Integer.parseInt(tab[0])).select();
            // Waits until a built page shows item 6 of that kind.
            await(() -> page(pager, tab[1] + "6") != null);
            board.onRefresh();
            // Waits until Ion has no requests pending for the board, so the refresh reply has been
            // applied before the rows are read.
            await(() -> Ion.getDefault(board).getPendingRequestCount(board) == 0);
            RecyclerView list = page(pager, tab[1] + "6");
            // After the refresh item 6 is on top, and scrolling down reaches item 1 while the
            // other kind never shows.
            assertEquals(tab[1] + "6", title(list, 0));
            scrollTo(list, tab[1] + "1");
            assertFalse(texts(list).contains(tab[2] + "1"));
        }
    }

    @Test
    public void aRecreatedBoardPageRefreshes() throws Exception {
        final UncoveredActivity discovery = Robolectric.setupActivity(UncoveredActivity.class);
        await(() -> shows(discovery, "社区精选"));
        discovery.findViewById(R.id.rl3).performClick();
        final TopicSubjectActivity board = Robolectric.buildActivity(TopicSubjectActivity.class,
                started(discovery, TopicSubjectActivity.class)).setup().recreate().get();
        post("3", "重建后新帖");
        board.onRefresh();
        await(() -> shows(board, "重建后新帖"));
    }

    @Test
    public void theFeedPullsNewerLoadsOlderOpensATopicAndTakesBackItsCommentCount() throws Exception {
        final Home$Activity feed = Robolectric.setupActivity(Home$Activity.class);
        final ListView list = (ListView) feed.findViewById(R.id.sns_list);
        // getCount includes header and footer views, so more than two means topics have arrived.
        await(() -> list.getCount() > 2);
        post("1", "动态新帖");
        long time = SystemClock.uptimeMillis();
        // A touch drag from y 10 down to 400 in 30 pixel steps performs the pull to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50, 400, 0));
        await(() -> shows(feed, "动态新帖"));

        final TextView more = (TextView) feed.findViewById(R.id.xlistview_footer_hint);
        // Taps the footer whenever it offers 点击加载更多, until it reads 没有更多了.
        await(() -> {
            if (more.getText().toString().equals("点击加载更多")) {
                more.performClick();
            }
            return more.getText().toString().equals("没有更多了");
        });
        await(() -> {
            // Scrolls on until 欢迎来到社区 is laid out.
            list.scrollListBy(500);
            return shows(feed, "欢迎来到社区");
        });

        // Back to the top so the new topic's row is attached and can be found.
        list.setSelection(0);
        await(() -> shows(feed, "动态新帖"));
        View row = row(feed, R.id.sns_list, R.id.topic_title, "动态新帖");
        list.performItemClick(row, list.getPositionForView(row), 0);
        ShadowActivity.IntentForResult opened = shadowOf(feed).getNextStartedActivityForResult();
        // Topics open for result with request code 346.
        assertEquals(346, opened.requestCode);
        final TopicDetailsActivity details = Robolectric.buildActivity(TopicDetailsActivity.class, opened.intent).setup().get();
        // A new topic starts at zero likes and zero comments.
        await(() -> shows(details, "总共有0个赞，0条评论"));
        type(details, R.id.et_comment, "沙发");
        details.findViewById(R.id.btn_send).performClick();
        await(() -> "评论成功".equals(toastText()));
        // The details result goes back to the feed, which updates the row's comment count to 1.
        shadowOf(feed).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        await(() -> "1".equals(((TextView) row(feed, R.id.sns_list, R.id.topic_title, "动态新帖").findViewById(R.id.num_comments)).getText().toString()));
    }
}

package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's messages: others' comments on their topics, who liked their topics, their new
 * followers (newest first, paged by the item the screen sends), and the notices of the seed file.
 */
class MessageRoutes {
    private static final int PAGE_SIZE = 10;
    private final Store store;

    MessageRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/person/commentsMe", this::commentsMe);
        routes.put("/comm/message/good", this::good);
        routes.put("/comm/message/fansList", this::fans);
        routes.put("/comm/message/notice", this::notices);
    }

    /**
     * With operation "1" the (up to) PAGE_SIZE rows just before the row whose key is cursor, else
     * those just after it; without a cursor the first rows; an unknown cursor gets none.
     */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String key, String operation, String cursor) {
        if (cursor.isEmpty()) {
            return rows.subList(0, Math.min(PAGE_SIZE, rows.size()));
        }
        for (int i = 0; i < rows.size(); i++) {
            if (cursor.equals(rows.get(i).get(key))) {
                return "1".equals(operation) ? rows.subList(Math.max(0, i - PAGE_SIZE), i)
                        : rows.subList(i + 1, Math.min(rows.size(), i + 1 + PAGE_SIZE));
            }
        }
        return Collections.emptyList();
    }

    /** Comments (not replies) that others left on the member's topics, newest first. */
    private Map<String, Object> commentsMe(StubServer.Request request) {
        Store.Member me = store.member(request.field("loginUserId"));
        if (me == null) {
            return StubServer.error("用户不存在");
        }
        List<Store.Comment> found = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            for (Store.Comment comment : topic.author == me ? topic.comments : Collections.<Store.Comment>emptyList()) {
                if (comment.author != me) {
                    found.add(comment);
                }
            }
        }
        found.sort((a, b) -> Integer.parseInt(b.commentId) - Integer.parseInt(a.commentId));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Comment comment : found) {
            rows.add(CommentRoutes.comment(comment, me));
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("commentsList", page(rows, "commentId", request.field("operation"), request.field("itemId")));
        return reply;
    }

    /** One row for each other member who likes the member's topics: their latest such like, newest first. */
    private Map<String, Object> good(StubServer.Request request) {
        Store.Member me = store.member(request.field("loginUserId"));
        if (me == null) {
            return StubServer.error("用户不存在");
        }
        Map<Store.Member, Store.Topic> liked = new LinkedHashMap<>();
        for (Store.Topic topic : store.topics) {
            for (Store.Member liker : topic.author == me ? topic.likers : Collections.<Store.Member>emptyList()) {
                Store.Topic before = liked.get(liker);
                if (liker != me && (before == null || likedAt(topic, liker) > likedAt(before, liker))) {
                    liked.put(liker, topic);
                }
            }
        }
        List<Store.Member> likers = new ArrayList<>(liked.keySet());
        likers.sort((a, b) -> Long.compare(likedAt(liked.get(b), b), likedAt(liked.get(a), a)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Member liker : likers) {
            Store.Topic topic = liked.get(liker);
            List<String> images = topic.imageUrls();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", liker.loginUserId);
            row.put("userName", liker.userName);
            row.put("photo", liker.photo);
            row.put("postTime", CommentRoutes.time(likedAt(topic, liker)));
            row.put("topicId", topic.topicId);
            row.put("topicTitle", topic.title);
            row.put("topicDesc", topic.firstText());
            row.put("topicImg", images.isEmpty() ? "" : images.get(0));
            rows.add(row);
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("goodList", page(rows, "userId", request.field("operation"), request.field("itemId")));
        return reply;
    }

    private long likedAt(Store.Topic topic, Store.Member liker) {
        Long time = store.since.get("good " + topic.topicId + " " + liker.loginUserId);
        return time == null ? 0 : time;
    }

    /** The members following the member, latest follower first. */
    private Map<String, Object> fans(StubServer.Request request) {
        Store.Member me = store.member(request.field("loginUserId"));
        if (me == null) {
            return StubServer.error("用户不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Member fan : me.fans) {
            Long time = store.since.get("fan " + me.loginUserId + " " + fan.loginUserId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", fan.loginUserId);
            row.put("userName", fan.userName);
            row.put("photo", fan.photo);
            row.put("postTime", CommentRoutes.time(time == null ? 0 : time));
            rows.add(0, row);
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("fansList", page(rows, "userId", request.field("operation"), request.field("itemId")));
        return reply;
    }

    /** The seed file's notices, by page (from 1). */
    private Map<String, Object> notices(StubServer.Request request) {
        List<Map<String, String>> all = store.notices;
        int from = Math.min((Integer.parseInt(request.field("page")) - 1) * PAGE_SIZE, all.size());
        Map<String, Object> reply = StubServer.ok("");
        reply.put("bbsNotices", all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
        return reply;
    }
}

package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A topic's details page: the topic with its photos, labels and likers, its comments and their
 * replies, liking, collecting and reporting it.
 */
class CommentRoutes {
    private static final int PAGE_SIZE = 10;
    private final Store store;

    CommentRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/topic/detail", this::detail);
        routes.put("/comm/topic/comments", this::comments);
        routes.put("/comm/topic/postCommentNoJson", this::postComment);
        routes.put("/comm/topic/subComments", this::subComments);
        routes.put("/comm/position/floor", this::subComments);
        routes.put("/comm/topic/commentsGood", this::commentsGood);
        routes.put("/comm/topic/good", this::good);
        routes.put("/comm/person/collect", this::collect);
        routes.put("/comm/find/report", this::report);
    }

    static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /** A topic's title, time and city and its poster, as the app's topic beans name them. */
    static void putPost(Map<String, Object> item, Store.Topic topic) {
        item.put("title", topic.title);
        item.put("topicTime", time(topic.time));
        item.put("postCity", topic.city);
        item.put("userName", topic.author.userName);
        item.put("photo", topic.author.photo);
        item.put("sex", topic.author.sex);
        item.put("lv", topic.author.level);
    }

    private static String flag(List<Store.Member> list, Store.Member member) {
        return list.contains(member) ? "1" : "0";
    }

    /** The topic in the shape of the app's TopicDetails, as the member loginUserId sees it. */
    private Map<String, Object> detail(StubServer.Request request) {
        Store.Topic topic = store.topic(request.field("topicId"));
        if (topic == null) {
            return StubServer.error("帖子不存在");
        }
        Store.Member viewer = store.member(request.field("loginUserId"));
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Store.Section section : topic.sections) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("text", section.type == 0 ? section.text : null);
            item.put("url", section.url);
            item.put("type", String.valueOf(section.type));
            item.put("width", section.width);
            item.put("height", section.height);
            List<Map<String, Object>> labels = new ArrayList<>();
            for (Store.ImageLabel label : section.labels) {
                labels.add(imageLabel(label));
            }
            item.put("imgLabels", labels);
            sections.add(item);
        }
        List<Map<String, Object>> likers = new ArrayList<>();
        for (Store.Member member : topic.likers) {
            Map<String, Object> liker = new LinkedHashMap<>();
            liker.put("userId", member.loginUserId);
            liker.put("photo", member.photo);
            likers.add(liker);
        }
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Store.Label label : store.labelsOf(topic)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("labelId", label.labelId);
            item.put("title", label.name);
            labels.add(item);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("topicId", topic.topicId);
        putPost(detail, topic);
        detail.put("userId", topic.author.loginUserId);
        detail.put("goodCount", topic.likers.size());
        detail.put("commentCount", topic.comments.size());
        detail.put("goodStatus", flag(topic.likers, viewer));
        detail.put("collectStatus", flag(topic.collectors, viewer));
        detail.put("topicImgs", sections);
        detail.put("goodUsers", likers);
        detail.put("topicLabels", labels);
        Map<String, Object> reply = StubServer.ok("");
        reply.put("topicDetail", detail);
        return reply;
    }

    /** A photo label as TopicDetailsImgLabel reads it, with the ids of its brand and nation labels. */
    Map<String, Object> imageLabel(Store.ImageLabel on) {
        Map<String, Object> label = new LinkedHashMap<>();
        for (Store.Label seed : store.labels) {
            if ("1".equals(seed.type) && seed.name.equals(on.brandLabel)) {
                label.put("brandLabelId", seed.labelId);
            } else if ("4".equals(seed.type) && seed.name.equals(on.nationLabel)) {
                label.put("nationLabelId", seed.labelId);
            }
        }
        label.put("brandGoods", join(on.brandLabel, on.goodsLabel));
        label.put("currencyPrice", on.price == null || on.price.isEmpty() ? null : join(on.currencyLabel, on.price));
        label.put("nationAddress", join(on.nationLabel, on.addressLabel));
        label.put("style", String.valueOf(on.style));
        label.put("xloc", on.xloc);
        label.put("yloc", on.yloc);
        return label;
    }

    /** The non-empty parts with a space between them, or null when there are none. */
    private static String join(String first, String second) {
        String joined = ((first == null ? "" : first) + " " + (second == null ? "" : second)).trim();
        return joined.isEmpty() ? null : joined;
    }

    /** A page of the topic's comments, newest first: those older than the comment itemId. */
    private Map<String, Object> comments(StubServer.Request request) {
        Store.Topic topic = store.topic(request.field("topicId"));
        if (topic == null) {
            return StubServer.error("帖子不存在");
        }
        Store.Member viewer = store.member(request.field("loginUserId"));
        String cursor = request.field("itemId");
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Comment comment : topic.comments) {
            if (page.size() < PAGE_SIZE && (cursor.isEmpty() || Integer.parseInt(comment.commentId) < Integer.parseInt(cursor))) {
                page.add(comment(comment, viewer));
            }
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("commentsList", page);
        return reply;
    }

    /** A comment as the app's Comment.CommentData, with all its replies. */
    static Map<String, Object> comment(Store.Comment comment, Store.Member viewer) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Store.Comment reply : comment.replies) {
            replies.add(reply(reply));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("commentId", comment.commentId);
        item.put("topicId", comment.topic.topicId);
        item.put("parentTitle", comment.topic.title);
        item.put("parentUserId", comment.topic.author.loginUserId);
        item.put("userId", comment.author.loginUserId);
        item.put("userName", comment.author.userName);
        item.put("photo", comment.author.photo);
        item.put("title", comment.text);
        item.put("commentTime", time(comment.time));
        item.put("goodCount", comment.likers.size());
        item.put("commentsGoodStatus", flag(comment.likers, viewer));
        item.put("commentsList", replies);
        return item;
    }

    /** A reply as Comment.CommentData2: type 2 answers another reply's author, type 1 the comment. */
    private static Map<String, Object> reply(Store.Comment reply) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("commentId", reply.commentId);
        item.put("title", reply.text);
        item.put("userId", reply.author.loginUserId);
        item.put("userName", reply.author.userName);
        item.put("commentType", reply.replyTo == null ? 1 : 2);
        if (reply.replyTo != null) {
            item.put("parentUserId", reply.replyTo.loginUserId);
            item.put("parentUserName", reply.replyTo.userName);
        }
        return item;
    }

    /**
     * A comment on the topic, or with commentsId a reply to that comment (answering the member
     * parentUserId when given). The reply holds the new comment (comments) or reply (commentsList).
     */
    private Map<String, Object> postComment(StubServer.Request request) {
        Store.Member member = store.bySession(request);
        if (member == null) {
            return StubServer.error("请先登录");
        }
        if (request.field("content").trim().isEmpty()) {
            return StubServer.error("评论内容不能为空");
        }
        Store.Comment comment = new Store.Comment();
        comment.author = member;
        comment.text = request.field("content");
        String commentsId = request.field("commentsId");
        if (commentsId.isEmpty()) {
            comment.topic = store.topic(request.field("topicId"));
            if (comment.topic == null) {
                return StubServer.error("帖子不存在");
            }
            store.number(comment);
            comment.topic.comments.add(0, comment);
            Map<String, Object> reply = StubServer.ok("评论成功");
            reply.put("comments", comment(comment, member));
            return reply;
        }
        Store.Comment parent = store.comment(commentsId);
        if (parent == null) {
            return StubServer.error("评论不存在");
        }
        comment.topic = parent.topic;
        comment.replyTo = store.member(request.field("parentUserId"));
        store.number(comment);
        parent.replies.add(comment);
        Map<String, Object> reply = StubServer.ok("回复成功");
        List<Map<String, Object>> added = new ArrayList<>();
        added.add(reply(comment));
        reply.put("commentsList", added);
        return reply;
    }

    /** The comment commentsId with all its replies. */
    private Map<String, Object> subComments(StubServer.Request request) {
        Store.Comment comment = store.comment(request.field("commentsId"));
        if (comment == null) {
            return StubServer.error("评论不存在");
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("comments", comment(comment, store.member(request.field("loginUserId"))));
        return reply;
    }

    private Map<String, Object> commentsGood(StubServer.Request request) {
        Store.Member member = store.bySession(request);
        if (member == null) {
            return StubServer.error("请先登录");
        }
        Store.Comment comment = store.comment(request.field("commentsId"));
        if (comment == null) {
            return StubServer.error("评论不存在");
        }
        Map<String, Object> reply = StubServer.ok(Store.toggle(comment.likers, member) ? "点赞成功" : "取消点赞");
        reply.put("goodCount", comment.likers.size());
        return reply;
    }

    private Map<String, Object> good(StubServer.Request request) {
        Store.Member member = store.bySession(request);
        if (member == null) {
            return StubServer.error("请先登录");
        }
        Store.Topic topic = store.topic(request.field("topicId"));
        if (topic == null) {
            return StubServer.error("帖子不存在");
        }
        store.since.put("good " + topic.topicId + " " + member.loginUserId, System.currentTimeMillis());
        return StubServer.ok(Store.toggle(topic.likers, member) ? "点赞成功" : "取消点赞");
    }

    private Map<String, Object> collect(StubServer.Request request) {
        Store.Member member = store.bySession(request);
        if (member == null) {
            return StubServer.error("请先登录");
        }
        Store.Topic topic = store.topic(request.field("topicId"));
        if (topic == null) {
            return StubServer.error("帖子不存在");
        }
        boolean collected = Store.toggle(topic.collectors, member);
        Map<String, Object> reply = StubServer.ok(collected ? "收藏成功" : "取消收藏");
        reply.put("collectStatus", collected ? "1" : "0");
        return reply;
    }

    /** Keeps the reasons (note) given by the member loginUserId. */
    private Map<String, Object> report(StubServer.Request request) {
        if (store.member(request.field("loginUserId")) == null) {
            return StubServer.error("请先登录");
        }
        Store.Topic topic = store.topic(request.field("topicId"));
        if (topic == null) {
            return StubServer.error("帖子不存在");
        }
        if (request.field("note").isEmpty()) {
            return StubServer.error("请选择举报的理由");
        }
        topic.reports.add(request.field("loginUserId") + ":" + request.field("note"));
        return StubServer.ok("举报成功");
    }
}

package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The profile tab's lists of the member loginUserId: their topics and replies, whom and which
 * labels they follow, who follows them, and their collection. The lists page by page (from 1).
 */
class MineRoutes {
    private static final int PAGE_SIZE = 10;
    private final Store store;

    MineRoutes(Store store) {
        this.store = store;
    }

    interface MemberList {
        Map<String, Object> answer(Store.Member member, StubServer.Request request);
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/person/myTopic", request -> of(request, this::topics));
        routes.put("/comm/person/myComments", request -> of(request, this::comments));
        routes.put("/comm/person/myFocus", request -> of(request, this::following));
        routes.put("/comm/label/myFocus", request -> of(request, this::labels));
        routes.put("/comm/person/focusMy", request -> of(request, this::fans));
        routes.put("/comm/person/collections", request -> of(request, this::collections));
    }

    private Map<String, Object> of(StubServer.Request request, MemberList list) {
        Store.Member member = store.member(request.field("loginUserId"));
        return member == null ? StubServer.error("用户不存在") : list.answer(member, request);
    }

    private static <T> List<T> page(List<T> all, StubServer.Request request) {
        int from = Math.min((Integer.parseInt(request.field("page")) - 1) * PAGE_SIZE, all.size());
        return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static Map<String, Object> reply(String name, List<Map<String, Object>> items) {
        Map<String, Object> reply = StubServer.ok("");
        reply.put(name, items);
        return reply;
    }

    private static Map<String, Object> topic(Store.Topic topic) {
        List<String> images = topic.imageUrls();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("topicId", topic.topicId);
        item.put("title", topic.title);
        item.put("imgUrl1", images.isEmpty() ? "" : images.get(0));
        return item;
    }

    /** Their board topics, newest first. */
    private Map<String, Object> topics(Store.Member member, StubServer.Request request) {
        List<Store.Topic> own = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            if (topic.author == member && topic.market == null) {
                own.add(topic);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Topic topic : page(own, request)) {
            items.add(topic(topic));
        }
        return reply("topicList", items);
    }

    /** Their comments and replies to comments, newest first, each with its topic's title. */
    private Map<String, Object> comments(Store.Member member, StubServer.Request request) {
        List<Store.Comment> own = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            for (Store.Comment comment : topic.comments) {
                if (comment.author == member) {
                    own.add(comment);
                }
                for (Store.Comment reply : comment.replies) {
                    if (reply.author == member) {
                        own.add(reply);
                    }
                }
            }
        }
        own.sort((a, b) -> Integer.parseInt(b.commentId) - Integer.parseInt(a.commentId));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Comment comment : page(own, request)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("topicId", comment.topic.topicId);
            item.put("title", comment.topic.title);
            item.put("comment", comment.text);
            item.put("topicTime", CommentRoutes.time(comment.time));
            item.put("goodCount", String.valueOf(comment.likers.size()));
            items.add(item);
        }
        return reply("commentsList", items);
    }

    /** A member row; focusType "1" when the two follow each other. */
    private static Map<String, Object> user(Store.Member user, boolean mutual) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("userId", user.loginUserId);
        item.put("userName", user.userName);
        item.put("photo", user.photo);
        item.put("focusType", mutual ? "1" : "0");
        return item;
    }

    private Map<String, Object> following(Store.Member member, StubServer.Request request) {
        List<Store.Member> followed = new ArrayList<>();
        for (Store.Member user : store.members) {
            if (user.fans.contains(member)) {
                followed.add(user);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Member user : page(followed, request)) {
            items.add(user(user, member.fans.contains(user)));
        }
        return reply("userList", items);
    }

    private Map<String, Object> fans(Store.Member member, StubServer.Request request) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Member fan : page(member.fans, request)) {
            items.add(user(fan, fan.fans.contains(member)));
        }
        return reply("userList", items);
    }

    private Map<String, Object> labels(Store.Member member, StubServer.Request request) {
        List<Store.Label> followed = new ArrayList<>();
        for (Store.Label label : store.labels) {
            if (label.fans.contains(member)) {
                followed.add(label);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Label label : page(followed, request)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("labelId", label.labelId);
            item.put("title", label.name);
            item.put("type", label.type);
            items.add(item);
        }
        return reply("labelList", items);
    }

    /** The topics they collected, newest first; not paged. */
    private Map<String, Object> collections(Store.Member member, StubServer.Request request) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            if (topic.collectors.contains(member)) {
                items.add(topic(topic));
            }
        }
        return reply("topicList", items);
    }
}

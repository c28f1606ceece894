package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A member's space (profile, topics, following them) and a label's page (its topics, following it). */
class SpaceRoutes {
    private static final int PAGE_SIZE = 10;
    private final Store store;

    SpaceRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/person/info", this::info);
        routes.put("/comm/person/focus", this::focus);
        routes.put("/comm/person/myAllTopic", this::topics);
        routes.put("/comm/label/labelInfo", this::labelInfo);
        routes.put("/comm/label/topicList", this::labelTopics);
        routes.put("/comm/label/focus", this::labelFocus);
    }

    /** The member userId as UserSpaceInfo reads it; focusStatus tells whether loginUserId follows them. */
    private Map<String, Object> info(StubServer.Request request) {
        Store.Member member = store.member(request.field("userId"));
        if (member == null) {
            return StubServer.error("用户不存在");
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("userId", member.loginUserId);
        reply.put("userName", member.userName);
        reply.put("photo", member.photo);
        reply.put("sex", member.sex);
        reply.put("age", member.age);
        reply.put("focusStatus", member.fans.contains(store.member(request.field("loginUserId"))) ? "1" : "0");
        return reply;
    }

    private Map<String, Object> focus(StubServer.Request request) {
        Store.Member fan = store.bySession(request);
        if (fan == null) {
            return StubServer.error("请先登录");
        }
        Store.Member member = store.member(request.field("userId"));
        if (member == null) {
            return StubServer.error("用户不存在");
        }
        store.since.put("fan " + member.loginUserId + " " + fan.loginUserId, System.currentTimeMillis());
        boolean following = Store.toggle(member.fans, fan);
        Map<String, Object> reply = StubServer.ok(following ? "关注成功" : "取消关注成功");
        reply.put("focusStatus", following ? "1" : "0");
        return reply;
    }

    /** The board topics of the member userId, newest first, by page (from 1). */
    private Map<String, Object> topics(StubServer.Request request) {
        Store.Member member = store.member(request.field("userId"));
        if (member == null) {
            return StubServer.error("用户不存在");
        }
        List<Store.Topic> own = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            if (topic.author == member && topic.market == null) {
                own.add(topic);
            }
        }
        int from = (Integer.parseInt(request.field("page")) - 1) * PAGE_SIZE;
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Topic topic : own.subList(Math.min(from, own.size()), Math.min(from + PAGE_SIZE, own.size()))) {
            List<String> images = topic.imageUrls();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("topicId", topic.topicId);
            item.put("title", topic.title);
            item.put("topicDesc", topic.firstText());
            item.put("topicTime", CommentRoutes.time(topic.time));
            item.put("imgCount", images.size());
            for (int i = 0; i < Math.min(3, images.size()); i++) {
                item.put("imgUrl" + (i + 1), images.get(i));
            }
            item.put("goodCount", topic.likers.size());
            item.put("commentCount", topic.comments.size());
            page.add(item);
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("topicList", page);
        return reply;
    }

    private Map<String, Object> labelInfo(StubServer.Request request) {
        Store.Label label = store.label(request.field("labelId"));
        if (label == null) {
            return StubServer.error("标签不存在");
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("labelId", label.labelId);
        reply.put("title", label.name);
        reply.put("focusLabelStatus", label.fans.contains(store.member(request.field("loginUserId"))) ? "1" : "0");
        return reply;
    }

    /** The topics whose photos carry the label, paged by operation and marked_topicId. */
    private Map<String, Object> labelTopics(StubServer.Request request) {
        Store.Label label = store.label(request.field("labelId"));
        if (label == null) {
            return StubServer.error("标签不存在");
        }
        List<Store.Topic> tagged = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            if (store.labelsOf(topic).contains(label)) {
                tagged.add(topic);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Topic topic : Store.page(tagged, request.field("operation"), request.field("marked_topicId"), PAGE_SIZE)) {
            List<String> images = topic.imageUrls();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("topicId", topic.topicId);
            item.put("title", topic.title);
            item.put("imgUrl1", images.isEmpty() ? "" : images.get(0));
            page.add(item);
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("topicList", page);
        return reply;
    }

    private Map<String, Object> labelFocus(StubServer.Request request) {
        Store.Member fan = store.bySession(request);
        if (fan == null) {
            return StubServer.error("请先登录");
        }
        Store.Label label = store.label(request.field("labelId"));
        if (label == null) {
            return StubServer.error("标签不存在");
        }
        boolean following = Store.toggle(label.fans, fan);
        Map<String, Object> reply = StubServer.ok(following ? "关注成功" : "取消关注成功");
        reply.put("focusLabelStatus", following ? "1" : "0");
        return reply;
    }
}

package stubserver;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/** Posting a topic in a board. */
class TopicRoutes {
    private final Store store;

    TopicRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/topic/postTopic", this::postTopic);
    }

    /** The part "topicDetail", as the app's bean.PostTopic writes it. */
    private static class PostedTopic {
        String typeId;
        String title;
        String postCity;
        List<Store.Section> contents;
    }

    /** Stores the topic with its sections; the files img<N> are its images, in order. */
    private Map<String, Object> postTopic(StubServer.Request request) {
        Store.Member member = store.bySession(request);
        if (member == null) {
            return StubServer.error("请先登录");
        }
        PostedTopic posted = new Gson().fromJson(request.field("topicDetail"), PostedTopic.class);
        Store.Topic topic = new Store.Topic();
        topic.typeId = posted.typeId;
        topic.author = member;
        topic.title = posted.title;
        topic.city = posted.postCity;
        topic.sections = posted.contents;
        store.saveImages(topic.sections, request, "topic");
        store.add(topic);
        return StubServer.ok("发帖成功");
    }
}

package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The flea market: its list (newest first, searchable), an item's details, posting an item. */
class MarketRoutes {
    private static final int PAGE_SIZE = 10;
    private final Store store;

    MarketRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/find/topicList", this::topicList);
        routes.put("/comm/find/topicDetail", this::topicDetail);
        routes.put("/comm/find/postMarketTopicJson", this::postMarketTopic);
    }

    /** The part "marketTopic", as the app's bean.MarketPostTopic writes it. */
    private static class PostedItem extends Store.Market {
        String topicTitle;
        String topicDesc;
        String city;
        List<Store.Section> contents;
    }

    /** The items whose title or description holds key, paged by operation and topicId. */
    private Map<String, Object> topicList(StubServer.Request request) {
        String key = request.field("key");
        List<Store.Topic> items = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            if (topic.market != null && (topic.title.contains(key) || topic.firstText().contains(key))) {
                items.add(topic);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Topic topic : Store.page(items, request.field("operation"), request.field("topicId"), PAGE_SIZE)) {
            page.add(item(topic));
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("topicList", page);
        return reply;
    }

    /** The item's list fields and all its image paths (imgUrls). */
    private Map<String, Object> topicDetail(StubServer.Request request) {
        Store.Topic topic = store.topic(request.field("topicId"));
        if (topic == null || topic.market == null) {
            return StubServer.error("该商品不存在");
        }
        Map<String, Object> detail = item(topic);
        detail.put("imgUrls", topic.imageUrls());
        Map<String, Object> reply = StubServer.ok("");
        reply.put("topicDetail", detail);
        return reply;
    }

    /** Stores the item; the files img<N> are its photos, in order. */
    private Map<String, Object> postMarketTopic(StubServer.Request request) {
        Store.Member member = store.bySession(request);
        if (member == null) {
            return StubServer.error("请先登录");
        }
        PostedItem posted = new Gson().fromJson(request.field("marketTopic"), PostedItem.class);
        Store.Topic topic = new Store.Topic();
        topic.author = member;
        topic.title = posted.topicTitle;
        topic.city = posted.city;
        topic.sections = posted.contents;
        Store.Section text = new Store.Section();
        text.text = posted.topicDesc;
        topic.sections.add(0, text);
        topic.market = posted;
        store.saveImages(topic.sections, request, "market");
        store.add(topic);
        return StubServer.ok("发布成功");
    }

    /** An item in the shape of the app's MarketList.MarketListDetail. */
    private static Map<String, Object> item(Store.Topic topic) {
        List<String> images = topic.imageUrls();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("itemId", topic.topicId);
        item.put("userId", topic.author.loginUserId);
        item.put("userName", topic.author.userName);
        item.put("photo", topic.author.photo);
        item.put("topicTitle", topic.title);
        item.put("topicDesc", topic.firstText());
        item.put("price", topic.market.price);
        item.put("discount", topic.market.discount);
        item.put("old", topic.market.old);
        item.put("platform", topic.market.platform);
        item.put("city", topic.city);
        item.put("postTime", CommentRoutes.time(topic.time));
        item.put("imgUrl", images.size() > 0 ? images.get(0) : "");
        item.put("imgUrlTwo", images.size() > 1 ? images.get(1) : "");
        item.put("imgUrlThree", images.size() > 2 ? images.get(2) : "");
        return item;
    }
}

package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home and discovery tabs, the board pages and the topic feed: banners, boards (paged, followed),
 * recommended labels and the board topics, newest first, paged by marked_topicId and operation.
 */
class HomeRoutes {
    private static final int PAGE_SIZE = 5;
    private static final int BOARD_PAGE = 3;
    private static final int LABEL_PAGE = 4;
    private final Store store;
    private final CommentRoutes comments;

    HomeRoutes(Store store) {
        this.store = store;
        comments = new CommentRoutes(store);
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/index/banners", this::banners);
        routes.put("/comm/index/types", this::types);
        routes.put("/comm/index/focus", this::focus);
        routes.put("/comm/label/recommend", this::labels);
        routes.put("/comm/find/typeList", this::hotBoards);
        routes.put("/comm/index/recommendTopic", request -> topics(request, null, "1"));
        routes.put("/comm/find/hotTopic", request -> topics(request, null, "0"));
        routes.put("/comm/index/topicList", request -> topics(request, null, "0"));
        routes.put("/comm/type/topicList", this::boardTopics);
        routes.put("/comm/type/topicTopList", this::pinned);
    }

    private Map<String, Object> banners(StubServer.Request request) {
        Map<String, Object> reply = StubServer.ok("");
        reply.put("banners", store.banners);
        return reply;
    }

    /** The boards by page (from 1), with the follow state of the member loginUserId. */
    private Map<String, Object> types(StubServer.Request request) {
        Store.Member viewer = store.member(request.field("loginUserId"));
        int from = (Integer.parseInt(request.field("page")) - 1) * BOARD_PAGE;
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Board board : store.boards.subList(Math.min(from, store.boards.size()), Math.min(from + BOARD_PAGE, store.boards.size()))) {
            page.add(board(board, viewer));
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("page", request.field("page"));
        reply.put("types", page);
        return reply;
    }

    /** The four boards of the discovery tab. */
    private Map<String, Object> hotBoards(StubServer.Request request) {
        List<Map<String, Object>> boards = new ArrayList<>();
        for (Store.Board board : store.boards.subList(0, Math.min(4, store.boards.size()))) {
            boards.add(board(board, null));
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("typeList", boards);
        return reply;
    }

    /** Follows the board, or stops following it. */
    private Map<String, Object> focus(StubServer.Request request) {
        Store.Member member = store.member(request.field("loginUserId"));
        if (member == null) {
            return StubServer.error("请先登录");
        }
        Store.Board board = store.board(request.field("typeId"));
        if (board == null) {
            return StubServer.error("版块不存在");
        }
        boolean following = Store.toggle(board.fans, member);
        Map<String, Object> reply = StubServer.ok(following ? "关注成功" : "取消关注成功");
        reply.put("focusStatus", following ? "1" : "0");
        return reply;
    }

    /** The seed labels by page (from 1). */
    private Map<String, Object> labels(StubServer.Request request) {
        int from = (Integer.parseInt(request.field("page")) - 1) * LABEL_PAGE;
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Label label : store.labels.subList(Math.min(from, store.labels.size()), Math.min(from + LABEL_PAGE, store.labels.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("labelId", label.labelId);
            item.put("title", label.name);
            page.add(item);
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("page", request.field("page"));
        reply.put("labels", page);
        return reply;
    }

    /** The board's topics of type ("0" all, "1" recommended, "2" essence). */
    private Map<String, Object> boardTopics(StubServer.Request request) {
        Store.Board board = store.board(request.field("typeId"));
        if (board == null) {
            return StubServer.error("版块不存在");
        }
        return topics(request, board, request.field("type"));
    }

    /** The board's pinned topics. */
    private Map<String, Object> pinned(StubServer.Request request) {
        Store.Board board = store.board(request.field("typeId"));
        if (board == null) {
            return StubServer.error("版块不存在");
        }
        List<Map<String, Object>> pinned = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            if (topic.top && board.typeId.equals(topic.typeId)) {
                pinned.add(topic(topic));
            }
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("topicTopList", pinned);
        return reply;
    }

    /** A page of the board topics (of board, or of all boards) of type, "0" meaning any. */
    private Map<String, Object> topics(StubServer.Request request, Store.Board board, String type) {
        List<Store.Topic> found = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            if (topic.market == null && (board == null || board.typeId.equals(topic.typeId))
                    && ("0".equals(type) || type.equals(topic.type))) {
                found.add(topic);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Topic topic : Store.page(found, request.field("operation"), request.field("marked_topicId"), PAGE_SIZE)) {
            page.add(topic(topic));
        }
        Map<String, Object> reply = StubServer.ok("");
        reply.put("topicList", page);
        return reply;
    }

    /** A board in the shape of the app's HotSubject.HotSubjectData; bbsCount is today's topics. */
    private Map<String, Object> board(Store.Board board, Store.Member viewer) {
        String today = CommentRoutes.time(System.currentTimeMillis()).substring(0, 10);
        int count = 0;
        for (Store.Topic topic : store.topics) {
            if (board.typeId.equals(topic.typeId) && CommentRoutes.time(topic.time).startsWith(today)) {
                count++;
            }
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("typeId", board.typeId);
        item.put("title", board.title);
        item.put("logo", board.logo);
        item.put("typeDesc", board.typeDesc);
        item.put("bbsCount", String.valueOf(count));
        item.put("focusStatus", board.fans.contains(viewer) ? "1" : "0");
        return item;
    }

    /** A topic in the shape of the app's TopicListDetail, with the labels of its first photo. */
    private Map<String, Object> topic(Store.Topic topic) {
        List<String> images = topic.imageUrls();
        Store.Board board = store.board(topic.typeId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("topicId", topic.topicId);
        item.put("type", topic.type);
        CommentRoutes.putPost(item, topic);
        item.put("topicDesc", topic.firstText());
        item.put("typeTitle", board == null ? "" : board.title);
        item.put("imgCount", images.size());
        for (int i = 0; i < Math.min(3, images.size()); i++) {
            item.put("imgUrl" + (i + 1), images.get(i));
        }
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Store.Section section : topic.sections) {
            if (section.type == 1) {
                for (Store.ImageLabel label : section.labels) {
                    labels.add(comments.imageLabel(label));
                }
                break;
            }
        }
        item.put("imgLabels", labels);
        item.put("goodCount", topic.likers.size());
        item.put("commentCount", topic.comments.size());
        return item;
    }
}

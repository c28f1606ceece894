package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The label suggestions of the label picker: brands by their first letters, a brand's products. */
class LabelRoutes {
    private final Store store;

    LabelRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/label/labelList", this::labelList);
        routes.put("/comm/label/goodsLabelList", this::goodsLabelList);
    }

    /** The labels of type typeId whose name starts with first. */
    private Map<String, Object> labelList(StubServer.Request request) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Store.Label label : store.labels) {
            if (label.type.equals(request.field("typeId")) && label.name.startsWith(request.field("first"))) {
                found.add(item(label));
            }
        }
        return reply(found);
    }

    /** The products of the brand. */
    private Map<String, Object> goodsLabelList(StubServer.Request request) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Store.Label label : store.labels) {
            if ("2".equals(label.type) && request.field("brand").equals(label.brand)) {
                found.add(item(label));
            }
        }
        return reply(found);
    }

    private static Map<String, Object> item(Store.Label label) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("labelId", label.labelId);
        item.put("title", label.name);
        return item;
    }

    private static Map<String, Object> reply(List<Map<String, Object>> labels) {
        Map<String, Object> reply = StubServer.ok("");
        reply.put("labelList", labels);
        return reply;
    }
}

package stubserver;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;

/** ecstore/login and the person/ endpoints of the signed-in member's own profile. */
class AccountRoutes {
    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/comm/ecstore/login", this::login);
        routes.put("/comm/person/myInfo", request -> session(request, "", this::profile));
        routes.put("/comm/person/updateInfo", request -> session(request, "修改成功", this::update));
        routes.put("/comm/person/signIn", request -> session(request, "签到成功", this::signIn));
    }

    interface MemberAction {
        Map<String, Object> apply(Store.Member member, StubServer.Request request, String message);
    }

    private Map<String, Object> session(StubServer.Request request, String message, MemberAction action) {
        Store.Member member = store.bySession(request);
        return member == null ? StubServer.error("请先登录") : action.apply(member, request, message);
    }

    private Map<String, Object> login(StubServer.Request request) {
        Store.Member member = store.byAccount(request.field("account"));
        if (member == null || !member.password.equals(request.field("password"))) {
            return StubServer.error("账号或密码错误");
        }
        member.token = UUID.randomUUID().toString();
        Map<String, Object> reply = profile(member, request, "登录成功");
        reply.put("token", member.token);
        return reply;
    }

    private Map<String, Object> profile(Store.Member member, StubServer.Request request, String message) {
        Map<String, Object> reply = StubServer.ok(message);
        reply.put("loginUserId", member.loginUserId);
        reply.put("userName", member.userName);
        reply.put("level", member.level);
        reply.put("sex", member.sex);
        reply.put("photo", member.photo);
        reply.put("age", member.age);
        reply.put("birthdays", member.birthdays);
        return reply;
    }

    /** Changes the fields sent; a file part "icon" becomes the member's photo on the image host. */
    private Map<String, Object> update(Store.Member member, StubServer.Request request, String message) {
        member.userName = request.fields.getOrDefault("userName", member.userName);
        member.sex = request.fields.getOrDefault("sex", member.sex);
        member.age = request.fields.getOrDefault("age", member.age);
        member.birthdays = request.fields.getOrDefault("birthdays", member.birthdays);
        byte[] icon = request.files.get("icon");
        if (icon != null) {
            member.photo = "/icon/" + UUID.randomUUID() + ".jpg";
            store.images.put(member.photo, icon);
        }
        return profile(member, request, message);
    }

    /** Once a day. */
    private Map<String, Object> signIn(Store.Member member, StubServer.Request request, String message) {
        String today = LocalDate.now().toString();
        if (today.equals(member.lastSignDay)) {
            return StubServer.error("今天已经签到过了");
        }
        member.lastSignDay = today;
        return StubServer.ok(message);
    }
}

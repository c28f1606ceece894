package stubserver;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in server's data, in memory: members from the seed file and the images sent to it. */
class Store {
    final List<Member> members;
    final Map<String, byte[]> images = new ConcurrentHashMap<>();

    static class Member {
        String loginUserId;
        String account;
        String password;
        String userName;
        String level;
        String sex;
        String photo;
        String age;
        String birthdays;
        transient String token;
        transient String lastSignDay;
    }

    private static class Seed {
        List<Member> members;
    }

    Store(List<Member> members) {
        this.members = members;
    }

    static Store fromSeed() throws IOException {
        return new Store(StubServer.readSeed(Seed.class).members);
    }

    Member byAccount(String account) {
        for (Member member : members) {
            if (member.account.equals(account)) {
                return member;
            }
        }
        return null;
    }

    /** The member whose id and current token the request carries, or null. */
    Member bySession(StubServer.Request request) {
        for (Member member : members) {
            if (member.loginUserId.equals(request.field("loginUserId"))) {
                return member.token != null && member.token.equals(request.field("token")) ? member : null;
            }
        }
        return null;
    }
}

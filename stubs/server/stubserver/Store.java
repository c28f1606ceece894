package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's data, in memory: members and labels from the seed file, the topics posted
 * to it (newest first) and the images sent to it.
 */
class Store {
    final List<Member> members;
    final List<Label> labels;
    final List<Board> boards = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Topic> topics = new CopyOnWriteArrayList<>();
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private int lastTopicId;
    private int lastCommentId;
    /** When a member liked a topic ("good topicId userId") or followed a member ("fan userId fanId"). */
    final Map<String, Long> since = new ConcurrentHashMap<>();
    /** The seed file's notices, as the app's Notify.NotifyData. */
    List<Map<String, String>> notices;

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
        final List<Member> fans = new CopyOnWriteArrayList<>();
    }

    /** type as LabelChooseActivity numbers them: 1 brand, 2 product (of brand), 4 nation. */
    static class Label {
        String labelId;
        String name;
        String type;
        String brand;
        final List<Member> fans = new CopyOnWriteArrayList<>();
    }

    /** A board topic (typeId set) or a flea-market item (market set). */
    static class Topic {
        String topicId;
        String typeId;
        Member author;
        String title;
        String city;
        long time;
        List<Section> sections;
        Market market;
        /** Newest first. */
        final List<Comment> comments = new CopyOnWriteArrayList<>();
        final List<Member> likers = new CopyOnWriteArrayList<>();
        final List<Member> collectors = new CopyOnWriteArrayList<>();
        final List<String> reports = new CopyOnWriteArrayList<>();
        /** "0" plain, "1" recommended, "2" essence; top: pinned in its board. */
        String type = "0";
        boolean top;

        /** The first text section's text, or "". */
        String firstText() {
            for (Section section : sections) {
                if (section.type == 0) {
                    return section.text;
                }
            }
            return "";
        }

        /** The image host paths of the image sections, in order. */
        List<String> imageUrls() {
            List<String> urls = new ArrayList<>();
            for (Section section : sections) {
                if (section.type == 1) {
                    urls.add(section.url);
                }
            }
            return urls;
        }
    }

    /** type 0 is text, 1 an image at url on the image host, with its labels. */
    static class Section {
        int type;
        String text;
        String url;
        float width;
        float height;
        List<ImageLabel> labels = new ArrayList<>();
    }

    /** A label laid on an image, as the app's bean.Label sends it. */
    static class ImageLabel {
        String brandLabel;
        String goodsLabel;
        String currencyLabel;
        String price;
        String nationLabel;
        String addressLabel;
        float xloc;
        float yloc;
        int style;
    }

    /** A comment on a topic, or (replyTo set when it answers a reply) one of a comment's replies. */
    static class Comment {
        String commentId;
        Topic topic;
        Member author;
        String text;
        long time;
        Member replyTo;
        final List<Comment> replies = new CopyOnWriteArrayList<>();
        final List<Member> likers = new CopyOnWriteArrayList<>();
    }

    /** A flea-market item's own fields. */
    static class Market {
        String price;
        String discount;
        String old;
        String platform;
        String buyTime;
        String mobile;
    }

    /** A subject board and the members who follow it. */
    static class Board {
        String typeId;
        String title;
        String logo;
        String typeDesc;
        final List<Member> fans = new CopyOnWriteArrayList<>();
    }

    /** A home banner leading to a topic. */
    static class Banner {
        String topicId;
        String imgUrl;
        String topicDesc;
    }

    /** A topic of the seed file, by the member with that account, of one text section. */
    private static class SeedTopic extends Topic {
        String account;
        String text;
    }

    private static class Seed {
        List<Member> members;
        List<Label> labels;
        List<Map<String, String>> notices;
        List<Board> boards;
        List<Banner> banners;
        List<SeedTopic> topics;
    }

    Store(List<Member> members, List<Label> labels) {
        this.members = members;
        this.labels = labels;
    }

    static Store fromSeed() throws IOException {
        Seed seed = StubServer.readSeed(Seed.class);
        Store store = new Store(seed.members, seed.labels);
        store.notices = seed.notices;
        store.boards.addAll(seed.boards);
        store.banners.addAll(seed.banners);
        for (SeedTopic topic : seed.topics) {
            topic.author = store.byAccount(topic.account);
            Section text = new Section();
            text.text = topic.text;
            topic.sections = new ArrayList<>(Collections.singletonList(text));
            store.add(topic);
        }
        return store;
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

    Board board(String typeId) {
        for (Board board : boards) {
            if (board.typeId.equals(typeId)) {
                return board;
            }
        }
        return null;
    }

    Topic topic(String topicId) {
        for (Topic topic : topics) {
            if (topic.topicId.equals(topicId)) {
                return topic;
            }
        }
        return null;
    }

    Member member(String userId) {
        for (Member member : members) {
            if (member.loginUserId.equals(userId)) {
                return member;
            }
        }
        return null;
    }

    Label label(String labelId) {
        for (Label label : labels) {
            if (label.labelId.equals(labelId)) {
                return label;
            }
        }
        return null;
    }

    /** A comment (not a reply) on any topic. */
    Comment comment(String commentId) {
        for (Topic topic : topics) {
            for (Comment comment : topic.comments) {
                if (comment.commentId.equals(commentId)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /** Gives the comment the next id and time. */
    synchronized void number(Comment comment) {
        comment.commentId = String.valueOf(++lastCommentId);
        comment.time = System.currentTimeMillis();
    }

    /** The seed labels named on the topic's photos: brands (type 1), products (2) and nations (4). */
    List<Label> labelsOf(Topic topic) {
        List<Label> found = new ArrayList<>();
        for (Section section : topic.sections) {
            for (ImageLabel on : section.labels) {
                for (Label label : labels) {
                    String name = "1".equals(label.type) ? on.brandLabel : "2".equals(label.type) ? on.goodsLabel : on.nationLabel;
                    if (label.name.equals(name) && !found.contains(label)) {
                        found.add(label);
                    }
                }
            }
        }
        return found;
    }

    /** Adds the member to the list, or takes them off it; true when they are on it now. */
    static boolean toggle(List<Member> list, Member member) {
        if (list.remove(member)) {
            return false;
        }
        list.add(member);
        return true;
    }

    /** Gives the topic the next id and time and puts it first. */
    synchronized void add(Topic topic) {
        topic.topicId = String.valueOf(++lastTopicId);
        topic.time = System.currentTimeMillis();
        topics.add(0, topic);
    }

    /**
     * Saves the files img0, img1, … (in the order of their numbers) under folder on the image host
     * and gives them, one by one, to the image sections in place of the device paths they carried.
     */
    void saveImages(List<Section> sections, StubServer.Request request, String folder) {
        List<String> names = new ArrayList<>();
        for (String name : request.files.keySet()) {
            if (name.matches("img\\d+")) {
                names.add(name);
            }
        }
        Collections.sort(names, Comparator.comparingInt(name -> Integer.parseInt(name.substring(3))));
        int next = 0;
        for (Section section : sections) {
            if (section.type == 1 && next < names.size()) {
                section.text = null;
                section.url = "/" + folder + "/" + UUID.randomUUID() + ".jpg";
                images.put(section.url, request.files.get(names.get(next++)));
            }
        }
    }

    /**
     * A page of a newest-first list: with operation "1" the (up to) size items just newer than the
     * item cursorId, otherwise the size items just older; without a cursor the first size items.
     */
    static List<Topic> page(List<Topic> newestFirst, String operation, String cursorId, int size) {
        if (!cursorId.matches("\\d+")) {
            return newestFirst.subList(0, Math.min(size, newestFirst.size()));
        }
        int cursor = Integer.parseInt(cursorId);
        List<Topic> page = new ArrayList<>();
        if ("1".equals(operation)) {
            for (int i = newestFirst.size() - 1; i >= 0 && page.size() < size; i--) {
                if (Integer.parseInt(newestFirst.get(i).topicId) > cursor) {
                    page.add(0, newestFirst.get(i));
                }
            }
        } else {
            for (Topic topic : newestFirst) {
                if (page.size() < size && Integer.parseInt(topic.topicId) < cursor) {
                    page.add(topic);
                }
            }
        }
        return page;
    }
}

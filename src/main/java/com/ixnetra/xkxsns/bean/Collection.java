/*
 * Reply holding the member's saved topics, each CollectionData giving a topic's id, title and
 * first image URL.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 我的收藏列表
 */
public class Collection extends BaseBean {

    public List<CollectionData> topicList;

    public static class CollectionData {

        public String topicId;
        public String title;
        public String imgUrl1;

        @Override
        public String toString() {
            // Prints only topicId, so the list's toString in Collection stays short.
            return "CollectionData{" +
                    "topicId='" + topicId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "Collection{" +
                "topicList=" + topicList +
                '}';
    }
}

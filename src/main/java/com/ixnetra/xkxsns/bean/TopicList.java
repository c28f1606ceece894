/*
 * Reply holding a page of topics as TopicListDetail entries; toString prints each entry in full.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 话题列表
 */
public class TopicList extends BaseBean {

    public List<TopicListDetail> topicList;

    @Override
    public String toString() {
        return "TopicList{" +
                "topicList=" + topicList +
                '}';
    }
}

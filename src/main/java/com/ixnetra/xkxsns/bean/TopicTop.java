/*
 * Reply listing a section's pinned topics, reusing TopicListDetail as TopicList does.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 版块置顶话题列表
 */
public class TopicTop extends BaseBean {

    public List<TopicListDetail> topicTopList;

    @Override
    public String toString() {
        return "TopicTop{" +
                "topicTopList=" + topicTopList +
                '}';
    }
}

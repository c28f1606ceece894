/*
 * Reply listing the topics under a label, each with id, title and first image URL.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 标签下的话题
 */
public class TopicById extends BaseBean {

    public List<TopicByIdData> topicList;

    public static class TopicByIdData {

        public String topicId;
        public String title;
        public String imgUrl1;
    }
}

package com.ixnetra.xkxsns.bean;

/**
 * 标签下的话题
 */
public class TopicById {

    public static class TopicByIdData {

        public String topicId;
        public String title;
        public String imgUrl1;
    }
}

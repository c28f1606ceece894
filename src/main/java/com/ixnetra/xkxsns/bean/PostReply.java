package com.ixnetra.xkxsns.bean;

/**
 * 我的回帖
 */
public class PostReply {

    public static class PostReplyData {
        //所回复的文章标题
        public String title;
        //回复内容
        public String comment;
        public String topicTime;
        //点赞数，直接显示
        public String goodCount;
    }
}

/*
 * Reply listing the member's own comments, each with its topic, comment text, time and like count.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 我的回帖
 */
public class PostReply extends BaseBean {

    public List<PostReplyData> commentsList;

    public static class PostReplyData {
        public String topicId;
        //所回复的文章标题
        public String title;
        //回复内容
        public String comment;
        public String topicTime;
        //点赞数，直接显示
        public String goodCount;
    }
}

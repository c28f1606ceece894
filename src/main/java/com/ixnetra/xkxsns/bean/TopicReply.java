/*
 * Reply carrying one comment, with its nested replies, as a Comment.CommentData.
 */
package com.ixnetra.xkxsns.bean;

/**
 * 定位楼层接口返回的一条评论及其回复
 */
public class TopicReply extends BaseBean {

    public Comment.CommentData comments;

    @Override
    public String toString() {
        return "TopicReply{" +
                "comments=" + comments +
                '}';
    }
}

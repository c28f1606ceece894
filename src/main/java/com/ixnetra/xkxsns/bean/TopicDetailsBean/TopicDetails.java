/*
 * Body of a topic's detail reply: the author, counts, the current member's like and collect
 * states, content blocks, likers and labels; it does not extend BaseBean.
 */
package com.ixnetra.xkxsns.bean.TopicDetailsBean;

import java.util.List;

/**
 * 文章详情内容
 */
public class TopicDetails {
    //文章id
    public String topicId;
    //标题、发帖时间与城市
    public String title;
    public String topicTime;
    public String postCity;
    //发帖用户id
    public String userId;
    //发帖用户的昵称、头像、性别与等级
    public String userName;
    public String photo;
    public int sex;
    public int lv;
    //点赞数
    public int goodCount;
    //评论数
    public int commentCount;
    //当前用户点赞状态，"1" 为已点赞
    public String goodStatus;
    //当前用户收藏状态，"1" 为已收藏
    public String collectStatus;
    //文章内容（文字与图片）
    public List<TopicDetailsImage> topicImgs;
    //点赞用户
    public List<TopicDetailsGoodUser> goodUsers;
    //文章标签
    public List<TopicLabel> topicLabels;

    /**
     * 当前用户是否已点赞
     */
    public boolean isPraise() {
        // Literal-first equals gives false for a null goodStatus, so a missing status reads as not
        // liked.
        return "1".equals(goodStatus);
    }
}

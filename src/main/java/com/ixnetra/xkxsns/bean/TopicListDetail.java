/*
 * One topic as list screens show it: its text, author, up to three image URLs with the labels on
 * the first image, and the like, comment and read counts. TopicList and TopicTop both carry it. It
 * does not extend BaseBean, since it only sits inside those replies.
 */
package com.ixnetra.xkxsns.bean;

import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetailsImgLabel;

import java.util.List;

/**
 * 话题列表中的一条话题
 */
public class TopicListDetail {

    public String topicId;
    //话题类型："0" 普通，"1" 推荐，"2" 精华
    public String type;
    public String title;
    public String topicDesc;
    public String topicTime;
    public String typeTitle;
    public String postCity;
    //发帖用户
    public String userName;
    public String photo;
    /**
     * sex and lv are ints here, while UserSpaceInfo carries sex as a string.
     */
    public int sex;
    public int lv;
    //图片
    public int imgCount;
    public String imgUrl1;
    public String imgUrl2;
    public String imgUrl3;
    //第一张图片上的标签
    public List<TopicDetailsImgLabel> imgLabels;
    public int goodCount;
    public int commentCount;
    public int readCount;

    @Override
    public String toString() {
        // Prints every field, so logging a TopicList or TopicTop prints each topic in full.
        return "TopicListDetail{" +
                "topicId='" + topicId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", topicDesc='" + topicDesc + '\'' +
                ", topicTime='" + topicTime + '\'' +
                ", typeTitle='" + typeTitle + '\'' +
                ", postCity='" + postCity + '\'' +
                ", userName='" + userName + '\'' +
                ", photo='" + photo + '\'' +
                ", sex=" + sex +
                ", lv=" + lv +
                ", imgCount=" + imgCount +
                ", imgUrl1='" + imgUrl1 + '\'' +
                ", imgUrl2='" + imgUrl2 + '\'' +
                ", imgUrl3='" + imgUrl3 + '\'' +
                ", imgLabels=" + imgLabels +
                ", goodCount=" + goodCount +
                ", commentCount=" + commentCount +
                ", readCount=" + readCount +
                '}';
    }
}

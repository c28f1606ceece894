/*
 * Plain data for one user who liked an article: their id and photo, both strings, with a readable
 * toString.
 */
package com.ixnetra.xkxsns.bean.TopicDetailsBean;

/**
 * 点赞用户对象
 */
public class TopicDetailsGoodUser {
    //点赞用户id
    public String userId;
    //用户照片

    public String photo;

    @Override
    public String toString() {
        return "TopicDetailsGoodUser{" +
                "userId='" + userId + '\'' +
                ", photo='" + photo + '\'' +
                '}';
    }
}

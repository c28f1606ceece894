/*
 * Reply listing the likes the member received; each NewPraiseData pairs the liking user's id,
 * name, photo and time with the liked topic's id, title, summary and image.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 消息中的点赞列表
 */
public class NewPraise extends BaseBean {

    public List<NewPraiseData> goodList;

    public static class NewPraiseData {
        //点赞用户
        public String userId;
        public String userName;
        public String photo;
        public String postTime;
        //被点赞的文章
        public String topicId;
        public String topicTitle;
        public String topicDesc;
        public String topicImg;

        @Override
        public String toString() {
            // Unlike the smaller list beans, this prints every field, including the topic summary
            // and image URL.
            return "NewPraiseData{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", photo='" + photo + '\'' +
                    ", postTime='" + postTime + '\'' +
                    ", topicId='" + topicId + '\'' +
                    ", topicTitle='" + topicTitle + '\'' +
                    ", topicDesc='" + topicDesc + '\'' +
                    ", topicImg='" + topicImg + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Each entry prints through NewPraiseData.toString via the list's own toString; a missing
        // goodList prints as null.
        return "NewPraise{" +
                "goodList=" + goodList +
                '}';
    }
}

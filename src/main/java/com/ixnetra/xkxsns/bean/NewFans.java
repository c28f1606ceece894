/*
 * Reply listing users who followed the member, each with id, name, photo and follow time.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 消息中的新粉丝列表
 */
public class NewFans extends BaseBean {

    public List<NewFansData> fansList;

    public static class NewFansData {

        //关注我的用户与关注时间
        public String userId;
        public String userName;
        public String photo;
        public String postTime;

        @Override
        public String toString() {
            // Prints only userId, which keeps NewFans.toString readable for long lists.
            return "NewFansData{" +
                    "userId='" + userId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "NewFans{" +
                "fansList=" + fansList +
                '}';
    }
}

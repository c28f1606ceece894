package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 消息中的新粉丝列表
 */
public class NewFans extends BaseBean {

    public List<NewFansData> fansList;

    public static class NewFansData {

        public String userId;

        @Override
        public String toString() {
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

/*
 * Reply with the system notices, each pointing at a topic by id with its title and image.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

/**
 * 系统通知列表
 */
public class Notify extends BaseBean {

    public List<NotifyData> bbsNotices;

    public static class NotifyData {

        public String topicId;
        public String topicTitle;
        public String topicImg;

        @Override
        public String toString() {
            return "NotifyData{" +
                    "topicId='" + topicId + '\'' +
                    ", topicTitle='" + topicTitle + '\'' +
                    ", topicImg='" + topicImg + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // A missing bbsNotices prints as null; otherwise each notice prints its id, title and
        // image.
        return "Notify{" +
                "bbsNotices=" + bbsNotices +
                '}';
    }
}

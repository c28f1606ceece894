/*
 * Holds a list of banner entries, each made of a topic id, an image address and a description as
 * plain strings, with toString methods that print every field.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

public class Banners extends BaseBean {

    /**
     * Stays null until assigned, and toString then prints "banners=null".
     */
    public List<BannerData> banners;

    public static class BannerData {

        public String topicId;
        public String imgUrl;
        public String topicDesc;

        @Override
        public String toString() {
            return "BannerData{" +
                    "topicId='" + topicId + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", topicDesc='" + topicDesc + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "Banners{" +
                "banners=" + banners +
                '}';
    }
}

/*
 * Holds a list of market entries, each a flat set of fifteen strings covering ids, price,
 * discount, time, city, up to three image addresses, poster details and title text. No value is
 * parsed or validated here, so price and postTime stay as whatever text was assigned.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

public class MarketList extends BaseBean {

    public List<MarketListDetail> topicList;

    public static class MarketListDetail {

        public String itemId;
        public String userId;
        public String price;
        public String postTime;
        public String city;
        public String imgUrl;
        public String userName;
        public String photo;
        public String discount;
        public String topicTitle;
        public String topicDesc;
        public String platform;
        public String old;
        /**
         * imgUrlTwo and imgUrlThree are separate fields rather than a list, so a fourth image
         * would need a new field, and either one stays null when it is not assigned.
         */
        public String imgUrlTwo;
        public String imgUrlThree;

        @Override
        public String toString() {
            // Prints imgUrlTwo and imgUrlThree right after imgUrl, and old before platform, an
            // order that differs from the declarations.
            return "MarketListDetail{" +
                    "itemId='" + itemId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", price='" + price + '\'' +
                    ", postTime='" + postTime + '\'' +
                    ", city='" + city + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", imgUrlTwo='" + imgUrlTwo + '\'' +
                    ", imgUrlThree='" + imgUrlThree + '\'' +
                    ", userName='" + userName + '\'' +
                    ", photo='" + photo + '\'' +
                    ", discount='" + discount + '\'' +
                    ", topicTitle='" + topicTitle + '\'' +
                    ", topicDesc='" + topicDesc + '\'' +
                    ", old='" + old + '\'' +
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "MarketList{" +
                "topicList=" + topicList +
                '}';
    }
}

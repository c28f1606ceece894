package com.ixnetra.xkxsns.bean;

import java.util.ArrayList;

/** A flea-market item's details: its list fields plus all its photos. */
public class MarketDetail extends BaseBean {

    public Detail topicDetail;

    public static class Detail extends MarketList.MarketListDetail {
        public ArrayList<String> imgUrls;
    }
}

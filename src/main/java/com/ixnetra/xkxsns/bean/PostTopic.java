/*
 * Draft of a new topic built on the device; unlike the reply beans, it does not extend BaseBean.
 */
package com.ixnetra.xkxsns.bean;

import java.util.ArrayList;

/**
 * 发帖草稿：标题、发帖城市、所属版块和内容段落，contents 不为null
 */
public class PostTopic {

    public String typeId;
    public String userId;
    public String title;
    public String postCity;
    public ArrayList<SectionData> contents;

    public PostTopic() {
        contents = new ArrayList<>();
    }
}

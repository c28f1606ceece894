/*
 * Holds one article's detail object on top of BaseBean; toString prints it inline.
 */
package com.ixnetra.xkxsns.bean.TopicDetailsBean;

import com.ixnetra.xkxsns.bean.BaseBean;

/**
 * 文章详情页bean对象
 */
public class Topic extends BaseBean {
    public TopicDetails topicDetail;

    @Override
    public String toString() {
        return "{topicDetail=" + topicDetail + "}";
    }
}

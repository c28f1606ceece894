package com.ixnetra.xkxsns.bean;

/**
 * 文章点赞接口返回结果，只有 rescode 与 resmsg
 */
public class TopicPraise extends BaseBean {
}

/*
 * Reply describing one label and whether the current member follows it.
 */
package com.ixnetra.xkxsns.bean;

/**
 * 标签信息：名称与当前用户的关注状态（"1" 为已关注）
 */
public class LabelInfo extends BaseBean {
    public String title;
    public String focusLabelStatus;
}

/*
 * Holds one content block of an article detail page: its text, its display order, the image URL
 * and type, the image's size as floats, and the labels placed on the image. All fields are public
 * and set directly. The order is kept as a String, not a number. toString prints every field,
 * including the label list.
 */
package com.ixnetra.xkxsns.bean.TopicDetailsBean;

import com.ixnetra.xkxsns.bean.BaseBean;

import java.util.List;

/**
 * 详情页图片对象
 */
public class TopicDetailsImage extends BaseBean{
    //文章内容
    public String text;
    //文章显示次序
    public String sort;
    //图片URL地址
    public String url;
    //图片类型
    public String type;
    //图片高
    public float height;
    //图片宽
    public float width;
    //图片标注信息
    public List<TopicDetailsImgLabel> imgLabels;

    @Override
    public String toString() {
        return "TopicDetailsImage{" +
                "text='" + text + '\'' +
                ", sort='" + sort + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", imgLabels=" + imgLabels +
                '}';
    }
}

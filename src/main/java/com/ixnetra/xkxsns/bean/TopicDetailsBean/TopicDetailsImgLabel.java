/*
 * Describes one tag placed on an article image. It carries both brand fields (id, goods, price)
 * and country fields (id, address), the side of the anchor the tag is drawn on, and its x and y
 * position. Every field is public and set directly. The price is a plain String, so it is shown as
 * given rather than computed. toString prints all eight fields.
 */
package com.ixnetra.xkxsns.bean.TopicDetailsBean;

/**
 * 图片上的标签对象
 */
public class TopicDetailsImgLabel {
    /**
     * 品牌标签id
     */
    public String brandLabelId;
    /**
     * 国家标签id
     */
    public String nationLabelId;
    /**
     * 品牌标签商品
     */
    public String brandGoods;
    /**
     * 品牌标签商品价格
     */
    public String currencyPrice;
    /**
     * 国家标签地址
     */
    public String nationAddress;
    /**
     * 标签位置（L 左，R 右， T上， B 下）
     */
    public String style;
    /**
     * x轴定位百分比数(不是像素值像素需要写算法运算)
     */
    public float xloc;
    /**
     * y轴定位百分比数(不是像素值像素需要写算法运算)
     */
    public float yloc;

    @Override
    public String toString() {
        return "TopicDetailsImgLabel{" +
                "brandLabelId='" + brandLabelId + '\'' +
                ", nationLabelId='" + nationLabelId + '\'' +
                ", brandGoods='" + brandGoods + '\'' +
                ", currencyPrice='" + currencyPrice + '\'' +
                ", nationAddress='" + nationAddress + '\'' +
                ", style='" + style + '\'' +
                ", xloc=" + xloc +
                ", yloc=" + yloc +
                '}';
    }
}

/*
 * Holds a list of label entries, each with id, title, type, logo and description strings, and
 * prints them through toString.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

public class FocusLabel extends BaseBean {

    public List<FocusLabelData> labelList;

    /**
     * All five fields are strings, type included, so any numeric meaning must be parsed by the
     * reader, and unset fields print as null.
     */
    public static class FocusLabelData {
        public String labelId;
        public String title;
        public String type;
        public String logo;
        public String labelDesc;

        @Override
        public String toString() {
            return "FocusLabelData{" +
                    "labelId='" + labelId + '\'' +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", logo='" + logo + '\'' +
                    ", labelDesc='" + labelDesc + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FocusLabel{" +
                "labelList=" + labelList +
                '}';
    }

}

/**
 * 标签名称title
 * 标签描述labelDesc
 * 标签id labelId
 * 标签类型type
 * 标签logo图片地址logo
 */

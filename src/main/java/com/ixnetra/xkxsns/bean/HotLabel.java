/*
 * Holds a page string and a list of entries that pair a labelId with a title, each printed through
 * toString.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

public class HotLabel extends BaseBean{
    /**
     * page is a string, not a number, so any paging arithmetic requires the caller to parse it
     * first.
     */
    public String page;
    public List<HotLabelData> labels;

    public static class HotLabelData{

        public String labelId ;
        public String title;

        @Override
        public String toString() {
            return "HotLabelData{" +
                    "labelId='" + labelId + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "HotLabel{" +
                "page='" + page + '\'' +
                ", labels=" + labels +
                '}';
    }
}

/*
 * Pairs a topic label's id with its display title; toString prints both for debugging.
 */
package com.ixnetra.xkxsns.bean.TopicDetailsBean;

public class TopicLabel {
    public String labelId;

    public String title;

    @Override
    public String toString() {
        return "TopicLabel{" +
                "labelId='" + labelId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}

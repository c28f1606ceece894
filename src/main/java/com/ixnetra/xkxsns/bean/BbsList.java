/*
 * Wraps a list of TopicListDetail entries under BaseBean, with an explicit empty constructor and a
 * toString that prints the list.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

public class BbsList extends BaseBean {

    public List<TopicListDetail> bbsList;

    public BbsList() {
    }

    @Override
    public String toString() {
        return "BbsList{" +
                "bbsList=" + bbsList +
                '}';
    }
}

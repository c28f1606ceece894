/*
 * Holds a single collect status as a string under BaseBean; nothing here checks or converts its
 * value.
 */
package com.ixnetra.xkxsns.bean;

public class CollectStatus extends BaseBean {

    public String collectStatus;


    @Override
    public String toString() {
        return "CollectStatus{" +
                "collectStatus='" + collectStatus + '\'' +
                '}';
    }
}

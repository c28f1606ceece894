/*
 * Holds one string, focusLabelStatus, under BaseBean and prints it through toString.
 */
package com.ixnetra.xkxsns.bean;

public class FocusLabelStatus extends BaseBean {

    public String focusLabelStatus;


    @Override
    public String toString() {
        return "FocusLabelStatus{" +
                "focusLabelStatus='" + focusLabelStatus + '\'' +
                '}';
    }
}

/*
 * Holds one string, focusStatus, under BaseBean and prints it through toString.
 */
package com.ixnetra.xkxsns.bean;

public class FocusState  extends BaseBean{

    public String focusStatus;

    @Override
    public String toString() {
        return "FocusState{" +
                "focusStatus='" + focusStatus + '\'' +
                '}';
    }
}

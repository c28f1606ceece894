/*
 * Carries two strings, lostToken and memberId, under BaseBean and prints both through toString;
 * nothing here validates them.
 */
package com.ixnetra.xkxsns.bean;

public class FindPassword extends BaseBean {

    public String lostToken;
    public String memberId;
    

    @Override
    public String toString() {
        return "FindPassword{" +
                "lostToken='" + lostToken + '\'' +
                ", memberId='" + memberId + '\'' +
                '}';
    }
}

/*
 * Holds a list of user entries with photo, sign, id, name and a focusType flag, and each entry can
 * report whether the relation is mutual by checking that flag.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

public class Fans extends BaseBean {

    public List<FansData> userList;

    public static class FansData {
        public String photo;
        public String sign;
        public String userId;
        public String userName;
        public String focusType;//如果是1，则为相互关注

        /**
         * The literal is on the left, so a null focusType returns false instead of throwing. Only
         * the exact string "1" counts; "0", "" or " 1" all give false.
         */
        public boolean isMutualFocus() {
            if ("1".equals(this.focusType)) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "FansData{" +
                    "photo='" + photo + '\'' +
                    ", sign='" + sign + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", focusType='" + focusType + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "Fans{" +
                "userList=" + userList +
                '}';
    }

}

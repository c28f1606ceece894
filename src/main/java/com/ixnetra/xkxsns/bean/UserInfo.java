package com.ixnetra.xkxsns.bean;

/**
 * The signed-in member's own profile, as the login, person/myInfo and person/updateInfo replies
 * give it; the login reply adds the session token.
 */
public class UserInfo extends BaseBean {
    public String loginUserId;
    public String token;
    public String userName;
    public String level;
    public String sex;
    public String photo;
    public String age;
    public String birthdays;
}

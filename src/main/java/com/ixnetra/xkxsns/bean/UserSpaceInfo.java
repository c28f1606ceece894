/*
 * Profile of a user as shown in their personal space, including whether the current member follows
 * them. It is a server reply through BaseBean and also Parcelable, so it can be handed between
 * components. Only its own nine strings are parcelled, so rescode and resmsg do not survive the
 * round trip.
 */
package com.ixnetra.xkxsns.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人空间中的用户资料
 */
public class UserSpaceInfo extends BaseBean implements Parcelable {
    public String userId;
    public String userName;
    public String photo;
    //当前用户是否已关注，"1" 为已关注
    public String focusStatus;
    //性别，"1" 为男
    public String sex;
    public String age;
    public String province;
    public String city;
    //个性签名
    public String sign;

    public UserSpaceInfo() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them; a new field has to go in at
     * the same position in both.
     */
    protected UserSpaceInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        photo = in.readString();
        focusStatus = in.readString();
        sex = in.readString();
        age = in.readString();
        province = in.readString();
        city = in.readString();
        sign = in.readString();
    }

    public static final Creator<UserSpaceInfo> CREATOR = new Creator<UserSpaceInfo>() {
        @Override
        public UserSpaceInfo createFromParcel(Parcel in) {
            return new UserSpaceInfo(in);
        }

        @Override
        public UserSpaceInfo[] newArray(int size) {
            return new UserSpaceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(photo);
        dest.writeString(focusStatus);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(sign);
    }
}

/*
 * Gathers the fields for a post, nine strings plus a list of SectionData, and implements
 * Parcelable so the whole post can be written to and rebuilt from a Parcel. writeToParcel writes
 * the nine strings and then the list, and the Parcel constructor, called through CREATOR, reads
 * them in that same order.
 */
package com.ixnetra.xkxsns.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MarketPostTopic implements Parcelable {

    public ArrayList<SectionData> contents;
    public String topicTitle;
    public String topicDesc;
    public String mobile;
    public String price;
    public String old;
    public String discount;
    public String platform;
    public String buyTime;
    public String city;


    /**
     * Starts contents as an empty list so callers can add sections without a null check; the nine
     * strings stay null.
     */
    public MarketPostTopic() {
        contents = new ArrayList<>();
    }

    protected MarketPostTopic(Parcel in) {
        topicTitle = in.readString();
        topicDesc = in.readString();
        mobile = in.readString();
        price = in.readString();
        old = in.readString();
        discount = in.readString();
        platform = in.readString();
        buyTime = in.readString();
        city = in.readString();
        // Read last because writeToParcel writes contents after city; SectionData.CREATOR rebuilds
        // each element, so an empty list comes back empty.
        contents = in.createTypedArrayList(SectionData.CREATOR);
    }

    public static final Creator<MarketPostTopic> CREATOR = new Creator<MarketPostTopic>() {
        @Override
        public MarketPostTopic createFromParcel(Parcel in) {
            return new MarketPostTopic(in);
        }

        @Override
        public MarketPostTopic[] newArray(int size) {
            return new MarketPostTopic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicTitle);
        dest.writeString(topicDesc);
        dest.writeString(mobile);
        dest.writeString(price);
        dest.writeString(old);
        dest.writeString(discount);
        dest.writeString(platform);
        dest.writeString(buyTime);
        dest.writeString(city);
        dest.writeTypedList(contents);
    }
}

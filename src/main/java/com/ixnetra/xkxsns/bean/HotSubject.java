/*
 * Holds a page string and a list of HotSubjectData entries, each carrying six strings such as a
 * count, an id, a logo and a title. Only the nested entry type implements Parcelable.
 * writeToParcel writes the six strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The outer HotSubject is not Parcelable, so
 * page and the list itself do not travel through a Parcel.
 */
package com.ixnetra.xkxsns.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotSubject extends BaseBean{

    public String page;
    public List<HotSubjectData> types;

    public static class HotSubjectData implements Parcelable{

        public String bbsCount;
        public String typeId;
        public String logo;
        public String title;
        public String typeDesc;
        public String focusStatus;

        /**
         * This is the only constructor, so Java generates no no-argument one. Reads must follow
         * writeToParcel's order exactly; if they were swapped, typeId would receive bbsCount's
         * value, for example.
         */
        protected HotSubjectData(Parcel in) {
            bbsCount = in.readString();
            typeId = in.readString();
            logo = in.readString();
            title = in.readString();
            typeDesc = in.readString();
            focusStatus = in.readString();
        }

        public static final Creator<HotSubjectData> CREATOR = new Creator<HotSubjectData>() {
            @Override
            public HotSubjectData createFromParcel(Parcel in) {
                return new HotSubjectData(in);
            }

            @Override
            public HotSubjectData[] newArray(int size) {
                return new HotSubjectData[size];
            }
        };

        @Override
        public String toString() {
            return "HotSubjectData{" +
                    "bbsCount='" + bbsCount + '\'' +
                    ", typeId='" + typeId + '\'' +
                    ", logo='" + logo + '\'' +
                    ", title='" + title + '\'' +
                    ", typeDesc='" + typeDesc + '\'' +
                    ", focusStatus='" + focusStatus + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // Returning 0 declares no file descriptors in the contents, which holds because every
            // written field is a String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bbsCount);
            dest.writeString(typeId);
            dest.writeString(logo);
            dest.writeString(title);
            dest.writeString(typeDesc);
            dest.writeString(focusStatus);
        }
    }

    @Override
    public String toString() {
        return "HotSubject{" +
                "page='" + page + '\'' +
                ", types=" + types +
                '}';
    }
}

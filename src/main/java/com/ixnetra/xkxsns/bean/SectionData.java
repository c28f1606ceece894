/*
 * One paragraph of a topic draft, either text or a picture, that travels between screens as a
 * Parcelable. For a picture it also keeps how the picture was cropped, its size and the labels
 * placed on it, which are parcelled last through Label.CREATOR. The Parcel constructor reads
 * exactly the field order that writeToParcel writes, so both must change together.
 */
package com.ixnetra.xkxsns.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖内容的一段：type 为 0 时是文字，text 为文字内容；type 为 1 时是图片，text 为本地图片路径
 */
public class SectionData implements Parcelable {

    public int type;
    public String text;
    //裁剪时的缩放比例
    public float scale;
    //裁剪时的相对位置
    public float x;
    public float y;
    //图片宽高
    public float width;
    public float height;
    //图片上的标签，不为null
    public List<Label> labels = new ArrayList<Label>();

    /**
     * Leaves type at 0, so a new section counts as text until type is set.
     */
    public SectionData() {
    }

    protected SectionData(Parcel in) {
        type = in.readInt();
        text = in.readString();
        scale = in.readFloat();
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        // A null labels list written with writeTypedList comes back as null, so the next line
        // substitutes an empty list to keep labels non-null.
        ArrayList<Label> list = in.createTypedArrayList(Label.CREATOR);
        labels = list != null ? list : new ArrayList<Label>();
    }

    public static final Creator<SectionData> CREATOR = new Creator<SectionData>() {
        @Override
        public SectionData createFromParcel(Parcel in) {
            return new SectionData(in);
        }

        @Override
        public SectionData[] newArray(int size) {
            return new SectionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeFloat(scale);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeTypedList(labels);
    }
}

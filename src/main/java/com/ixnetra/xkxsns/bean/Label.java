/*
 * Holds six label strings, an x and y position and an integer style, and implements Parcelable so
 * it can be written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor handle
 * fields in the same order: six strings, two floats, then one int.
 */
package com.ixnetra.xkxsns.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Label implements Parcelable {
  /**
   * 品牌标签 brandLabel
   * 商品标签 goodsLabel
   * 货币标签 currencyLabel
   * 价格标签 price
   * 国家标签 nationLabel
   * 地址标签 addressLabel
   *  x轴位置 xloc
   *  y轴位置 yloc
   *  标签样式 style，默认1
   */
  public String brandLabel;
  public String goodsLabel;
  public String currencyLabel;
  public String price;
  public String nationLabel;
  public String addressLabel;
  public float xloc;
  public float yloc;
  public int style = 1; //默认1

  public Label() {
  }

  protected Label(Parcel in) {
    brandLabel = in.readString();
    goodsLabel = in.readString();
    currencyLabel = in.readString();
    price = in.readString();
    nationLabel = in.readString();
    addressLabel = in.readString();
    xloc = in.readFloat();
    yloc = in.readFloat();
    // style is restored as written, so the default of 1 applies only to objects built with the
    // no-argument constructor; a Label written with style 2 comes back as 2.
    style = in.readInt();
  }

  public static final Creator<Label> CREATOR = new Creator<Label>() {
    @Override
    public Label createFromParcel(Parcel in) {
      return new Label(in);
    }

    @Override
    public Label[] newArray(int size) {
      return new Label[size];
    }
  };


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(brandLabel);
    dest.writeString(goodsLabel);
    dest.writeString(currencyLabel);
    dest.writeString(price);
    dest.writeString(nationLabel);
    dest.writeString(addressLabel);
    dest.writeFloat(xloc);
    dest.writeFloat(yloc);
    dest.writeInt(style);
  }
}

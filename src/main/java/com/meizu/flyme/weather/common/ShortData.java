/*
 * Holds short-term weather values and flattens them into an Android Parcel so they can pass
 * between processes. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order. Otherwise each read returns another field's data. The rain and notice fields are
 * parcelled as well, even though they have no accessors here.
 */
package com.meizu.flyme.weather.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 短期天气数据变量，实现Parcelable用于序列化从而能够在进程间传输数据
 */

public class ShortData implements Parcelable {
    public String banner;
    public int sfCondition;
    /**
     * Starts as an empty string, but a ShortData read back from a Parcel holds whatever was
     * written, including null.
     */
    public String timestamp = "";
    public String useLbs = "";
    public int rain;
    /**
     * Stays null until it is set or read from a Parcel; the getter and setter share the list
     * reference.
     */
    public ArrayList<percent> percentArray;
    public String notice;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUseLbs (){
        return useLbs;
    }

    public void setUseLbs (String strValue){
        useLbs = strValue;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getSfCondition() {
        return sfCondition;
    }

    public void setSfCondition(int sfCondition) {
        this.sfCondition = sfCondition;
    }


    public ArrayList<percent> getPercentArray() {
        return percentArray;
    }

    public void setPercentArray(ArrayList<percent> percentArray) {
        this.percentArray = percentArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is banner, sfCondition, timestamp, useLbs, rain, notice, percentArray.
        // The CREATOR below reads in exactly this order.
        parcel.writeString(banner);
        parcel.writeInt(sfCondition);
        parcel.writeString(timestamp);
        parcel.writeString(useLbs);
        parcel.writeInt(rain);
        parcel.writeString(notice);
        // writeList writes each element by its own type, so the elements must be types a Parcel
        // can write.
        parcel.writeList(percentArray);
    }

    public static Creator<ShortData> getCreator() {
        return CREATOR;
    }
    /**
     * Rebuilds a ShortData by reading the fields back in the order writeToParcel wrote them.
     */
    public static final Creator<ShortData> CREATOR = new Creator<ShortData>() {
        @Override
        public ShortData createFromParcel(Parcel parcel) {
            ShortData data = new ShortData();
            data.banner = parcel.readString();
            data.sfCondition = parcel.readInt();
            data.timestamp = parcel.readString();
            data.useLbs = parcel.readString();
            data.rain = parcel.readInt();
            data.notice = parcel.readString();
            // Uses the element class's loader so the list items can be rebuilt as percent objects.
            data.percentArray = parcel.readArrayList(percent.class.getClassLoader());
            return data;
        }

        @Override
        public ShortData[] newArray(int i) {
            return new ShortData[i];
        }
    };
}

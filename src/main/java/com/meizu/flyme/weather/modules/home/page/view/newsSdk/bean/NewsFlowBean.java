/*
 * Carries the place names used to pick a news city and the two flags that stop a feed from loading
 * twice, and it can be written to and read from a Parcel.
 */
package com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsFlowBean implements Parcelable{
    public String pname;
    public String tcname;
    public String icname;
    public boolean isLoadedData = false;
    public boolean isLoadingData = false;

    public NewsFlowBean(){}

    /**
     * Reads the fields in the same order that writeToParcel writes them; the booleans come back
     * from ints, and only 1 means true.
     */
    public NewsFlowBean(Parcel in) {
        pname = in.readString();
        tcname = in.readString();
        icname = in.readString();
        isLoadedData = in.readInt() == 1;
        isLoadingData = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pname);
        dest.writeString(tcname);
        dest.writeString(icname);
        // Booleans are stored as 1 or 0 so the Parcel constructor can read them back with readInt.
        dest.writeInt(isLoadedData ? 1 : 0);
        dest.writeInt(isLoadingData ? 1 : 0);
    }

    public static final Creator<NewsFlowBean> CREATOR = new Creator<NewsFlowBean>() {
        @Override
        public NewsFlowBean createFromParcel(Parcel in) {
            return new NewsFlowBean(in);
        }

        @Override
        public NewsFlowBean[] newArray(int size) {
            return new NewsFlowBean[size];
        }
    };

    @Override
    public String toString() {
        return "NewsFlowBean{" +
                "pname='" + pname + '\'' +
                ", tcname='" + tcname + '\'' +
                ", icname='" + icname + '\'' +
                ", isLoadedData=" + isLoadedData +
                ", isLoadingData=" + isLoadingData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

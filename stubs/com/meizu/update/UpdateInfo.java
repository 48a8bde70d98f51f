// Stand-in for the maker's self-update SDK's check result. The stand-in check finds no update.
package com.meizu.update;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {
    public boolean mExistsUpdate;
    public String mVersionName;
    public String mVersionDesc;
    public String mSize;
    public String mUpdateUrl;

    public UpdateInfo() {
    }

    protected UpdateInfo(Parcel in) {
        mExistsUpdate = in.readInt() != 0;
        mVersionName = in.readString();
        mVersionDesc = in.readString();
        mSize = in.readString();
        mUpdateUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mExistsUpdate ? 1 : 0);
        dest.writeString(mVersionName);
        dest.writeString(mVersionDesc);
        dest.writeString(mSize);
        dest.writeString(mUpdateUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}

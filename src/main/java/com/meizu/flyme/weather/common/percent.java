/*
 * Parcelable value holding a description, an int icon and a percentage, parceled in the order
 * desc, icon, percent.
 */
package com.meizu.flyme.weather.common;

import android.os.Parcel;
import android.os.Parcelable;

public class percent implements Parcelable {
	public String desc="";
	public int  icon=0;
	public double percent=0;

	public String getDesc() {
		return desc;
	}
	public void setDesc(String str) {
		this.desc = str;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int pic) {
		this.icon = pic;
	}
	public double getPercent() {
		return percent;
	}
	public void setPercent(int val) {
		// The int argument is widened to double, so this setter can only store whole numbers. A
		// value read from a parcel keeps any fraction.
		this.percent = val;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(desc);
		dest.writeInt(icon);
		dest.writeDouble(percent);
	}
	public static final Parcelable.Creator<percent> CREATOR = new Parcelable.Creator<percent>(){

		@Override
		public percent createFromParcel(Parcel source) {
			percent per = new percent();
			per.desc = source.readString();
			per.icon = source.readInt();
			per.percent = source.readDouble();
			return per;
		}

		@Override
		public percent[] newArray(int size) {
			return new percent[size];
		}

	};
}

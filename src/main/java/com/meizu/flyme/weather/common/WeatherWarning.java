/*
 * Parcelable holder for one weather alarm. Setters and getters fill ten fields, and writeToParcel
 * and CREATOR carry them across process or bundle boundaries in one fixed order.
 */
package com.meizu.flyme.weather.common;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherWarning implements Parcelable{
	/**
	 * Most string fields start as empty strings. precaution and alarmDesc start as null and stay
	 * null until set.
	 */
	private String alarm_id="";
	private String alarm_content="";
	private String alarm_type_desc="";
	private String alarm_level_no_desc="";
	private String publish_time="";
	private String alarm_level_no="";
	private String precaution;
	private String alarmDesc;
	private int alarm_type=0;
	private String city_id="";
	public void setAlarmid(String id){
		alarm_id = id;
	}
	public void setAlarmContent(String str){
		alarm_content = str;
	}

	public void setAlarmTypeDesc(String str){
		alarm_type_desc = str;
	}
	public void setAlarmLevelNoDesc(String str){
		alarm_level_no_desc = str;
	}
	public void setPublishTime(String str){
		publish_time= str;
	}
	public void setAlarmLevelNo(String str){
		alarm_level_no = str;
	}
	public void setAlarmType(int type){
		alarm_type = type;
	}
	public void setCityId(String id) {
		city_id = id;
	}

	/**
	 * city_id ties the warning to a city and is written last in the parcel.
	 */
	public String getCityId() {
		return city_id;
	}

	public int getAlarmType()
	{
		return alarm_type;
	}
	public String getAlarmTypeDesc()
	{
		return alarm_type_desc;
	}
	public String getAlarmLevelNo()
	{
		return alarm_level_no;
	}
	public String getAlarmLevelNoDesc()
	{
		return alarm_level_no_desc;
	}
	public String getPublishTime()
	{
		return publish_time;
	}
	public String getAlarmid(){
		return  alarm_id;
	}
	public String getAlarmContent(){
		return  alarm_content;
	}
    public String getPrecaution() {
        return precaution;
    }

    public void setPrecaution(String precaution) {
        this.precaution = precaution;
    }

    public String getAlarmDesc() {
        return alarmDesc;
    }

    public void setAlarmDesc(String alarmDesc) {
        this.alarmDesc = alarmDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarm_id);
        dest.writeString(alarm_content);
        dest.writeString(alarm_type_desc);
        dest.writeString(alarm_level_no_desc);
        dest.writeString(publish_time);
        dest.writeString(alarm_level_no);
        dest.writeString(precaution);
        dest.writeString(alarmDesc);
        dest.writeInt(alarm_type);
        dest.writeString(city_id);
    }
    /**
     * Returns the same shared CREATOR instance the platform uses when unparceling.
     */
    public static Parcelable.Creator<WeatherWarning> getCreator() {
        return CREATOR;
    }
    public static final Parcelable.Creator<WeatherWarning> CREATOR = new Parcelable.Creator<WeatherWarning>() {
        public WeatherWarning createFromParcel(Parcel source) {
            // Starts from the default field values and then overwrites every field. A string
            // written as null therefore reads back as null, not as the empty default.
            WeatherWarning temp = new WeatherWarning();
            temp.alarm_id = source.readString();
            temp.alarm_content = source.readString();
            temp.alarm_type_desc = source.readString();
            temp.alarm_level_no_desc = source.readString();
            temp.publish_time = source.readString();
            temp.alarm_level_no = source.readString();
            temp.precaution = source.readString();
            temp.alarmDesc = source.readString();
            temp.alarm_type = source.readInt();
            temp.city_id = source.readString();
            return temp;
        }

        // Only allocates an array of nulls for the platform to fill.
        public WeatherWarning[] newArray(int size) {
            return new WeatherWarning[size];
        }
    };
}

/*
 * Holds one city entry for the city list: name and ID, whether it is the auto-located city, type
 * and sort values, and cached weather display fields. It can travel through a Parcel, where
 * writeToParcel and the Parcel constructor must keep the same field order. overrideFrom copies
 * every field from another item, so an existing instance can be updated in place. Identity for
 * equals and hashCode rests only on cityName, cityId, pname and tcname, so two items with
 * different weather data or sort order still compare equal.
 */
package com.meizu.flyme.weather.city.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.Objects;

@Keep
public class NewCityItem implements Parcelable {
    private String cityName;//城市名
    private String cityId;//城市ID
    private boolean isAutoLocate;//isAutoLocate:是否是定位城市
    private int type;
    private int sortId;
    private String weatherIconUrl;
    private String temperature;
    private String weatherStatus;
    /**
     * img defaults to 99 with the no-argument constructor; unparcelling replaces it with the value
     * that was written.
     */
    private int img = 99;
    private boolean warningOpen = false;
    private String pname;
    private String tcname;


    /**
     * Name and ID start as empty strings rather than null, type and sortId start at 1, and the
     * item is not auto-located; weather fields, pname and tcname stay null.
     */
    public NewCityItem() {
        isAutoLocate = false;
        cityName = "";
        cityId = "";
        type = 1;
        sortId = 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go at the
     * same position in both methods. Booleans come back from ints where only 1 means true.
     */
    protected NewCityItem(Parcel in) {
        cityName = in.readString();
        cityId = in.readString();
        isAutoLocate = in.readInt() == 1;
        type = in.readInt();
        sortId = in.readInt();
        weatherIconUrl = in.readString();
        temperature = in.readString();
        weatherStatus = in.readString();
        img = in.readInt();
        warningOpen = in.readInt() == 1;
        pname = in.readString();
        tcname = in.readString();
    }

    /**
     * Lets Android rebuild items, and arrays of them, from a Parcel.
     */
    public static final Creator<NewCityItem> CREATOR = new Creator<NewCityItem>() {
        @Override
        public NewCityItem createFromParcel(Parcel in) {
            return new NewCityItem(in);
        }

        @Override
        public NewCityItem[] newArray(int size) {
            return new NewCityItem[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public boolean isAutoLocate() {
        return isAutoLocate;
    }

    public void setAutoLocate(boolean autoLocate) {
        isAutoLocate = autoLocate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWeatherIconUrl() {
        return weatherIconUrl;
    }

    public void setWeatherIconUrl(String weatherIconUrl) {
        this.weatherIconUrl = weatherIconUrl;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isWarningOpen() {
        return warningOpen;
    }

    public void setWarningOpen(boolean warningOpen) {
        this.warningOpen = warningOpen;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getTcname() {
        return tcname;
    }

    public void setTcname(String tcname) {
        this.tcname = tcname;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NewCityItem{");
        sb.append("cityName='").append(cityName).append('\'');
        sb.append(", cityId='").append(cityId).append('\'');
        sb.append(", isAutoLocate=").append(isAutoLocate);
        sb.append(", type=").append(type);
        sb.append(", sortId=").append(sortId);
        sb.append(", weatherIconUrl='").append(weatherIconUrl).append('\'');
        sb.append(", temperature='").append(temperature).append('\'');
        sb.append(", weatherStatus='").append(weatherStatus).append('\'');
        sb.append(", warningOpen='").append(warningOpen).append('\'');
        sb.append(", pname='").append(pname).append('\'');
        sb.append(", tcname='").append(tcname).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(cityId);
        // Booleans are written as 1 or 0 because the Parcel constructor reads them back with
        // readInt.
        dest.writeInt(isAutoLocate ? 1 : 0);
        dest.writeInt(type);
        dest.writeInt(sortId);
        dest.writeString(weatherIconUrl);
        dest.writeString(temperature);
        dest.writeString(weatherStatus);
        dest.writeInt(img);
        dest.writeInt(warningOpen?1:0);
        dest.writeString(pname);
        dest.writeString(tcname);
    }

    /**
     * Copies all twelve fields from city, including the four identity fields, so afterwards this
     * item equals city; a null city throws NullPointerException.
     */
    public void overrideFrom(NewCityItem city) {
        this.isAutoLocate = city.isAutoLocate;
        this.cityId = city.cityId;
        this.cityName = city.cityName;
        this.img = city.img;
        this.sortId = city.sortId;
        this.temperature = city.temperature;
        this.warningOpen = city.warningOpen;
        this.type = city.type;
        this.weatherIconUrl = city.weatherIconUrl;
        this.weatherStatus = city.weatherStatus;
        this.pname = city.pname;
        this.tcname = city.tcname;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NewCityItem.this.getClass() != obj.getClass()) {
            return false;
        }
        NewCityItem newCityItem = (NewCityItem) obj;
        return Objects.equals(cityName, newCityItem.cityName) &&
                Objects.equals(cityId, newCityItem.cityId) &&
                Objects.equals(pname, newCityItem.pname) &&
                Objects.equals(tcname, newCityItem.tcname);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityName,cityId,pname,tcname);
    }


}

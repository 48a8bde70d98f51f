/*
 * Extends the city item with a latitude, a longitude and four address parts, each with a getter
 * and a setter, and carries them across a Parcel. The Parcel constructor and writeToParcel form a
 * pair: each handles the parent's data first and then the same six values, and CREATOR ties the
 * constructor to Android's unparceling.
 */
package com.meizu.flyme.weather.city.bean;

import android.os.Parcel;
import android.support.annotation.Keep;

/**
 * The located city: a NewCityItem that also carries where it was found. Parceled after the
 * NewCityItem fields, in the same order as read.
 */
@Keep
public class AutoLocalCityItem extends NewCityItem {
    private double lat;
    private double longitude;
    private String country;
    private String pro;
    private String region;
    private String street;

    public AutoLocalCityItem() {
        super();
    }

    /**
     * A Parcel holds values by position only, so these reads must stay in the order of the writes
     * in writeToParcel. A new field has to be added at the same spot in both places, or every
     * later value is read from the wrong bytes.
     */
    protected AutoLocalCityItem(Parcel in) {
        super(in);
        lat = in.readDouble();
        longitude = in.readDouble();
        country = in.readString();
        pro = in.readString();
        region = in.readString();
        street = in.readString();
    }

    /**
     * Android's unparceling looks this field up by name to rebuild an AutoLocalCityItem, and uses
     * newArray to build typed arrays of it.
     */
    public static final Creator<AutoLocalCityItem> CREATOR = new Creator<AutoLocalCityItem>() {
        @Override
        public AutoLocalCityItem createFromParcel(Parcel in) {
            return new AutoLocalCityItem(in);
        }

        @Override
        public AutoLocalCityItem[] newArray(int size) {
            return new AutoLocalCityItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(lat);
        dest.writeDouble(longitude);
        dest.writeString(country);
        dest.writeString(pro);
        dest.writeString(region);
        dest.writeString(street);
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}

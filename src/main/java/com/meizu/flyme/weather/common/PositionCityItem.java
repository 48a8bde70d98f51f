package com.meizu.flyme.weather.common;

/**
 * The last auto-positioned city as saved in LocationCacheSP, and as the host sends it in JSON.
 */
public class PositionCityItem {
    public String cityId;
    public String cityName;
    public double lat;
    public double lon;
    public String mCountry;
    public String mProvince;
    public String mCity;
    public String mRegion;
    public String mStreet;

    public PositionCityItem(String cityId, String cityName, double lat, double lon, String country,
                            String province, String city, String region, String street) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.lat = lat;
        this.lon = lon;
        this.mCountry = country;
        this.mProvince = province;
        this.mCity = city;
        this.mRegion = region;
        this.mStreet = street;
    }
}

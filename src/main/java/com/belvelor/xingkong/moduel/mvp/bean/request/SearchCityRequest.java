/*
 * Request body with two text fields, city and search_city, set and read only through plain setters
 * and getters.
 */
package com.belvelor.xingkong.moduel.mvp.bean.request;

/**
 * desc   : 功能描述：查询城市请求
 */
public class SearchCityRequest {

    /**
     * city : YOUR_ENCRYPTED_CITY
     * search_city : 北京49986
     */

    private String city;
    /**
     * The underscore name matches the search_city key in the sample above.
     */
    private String search_city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSearch_city() {
        return search_city;
    }

    public void setSearch_city(String search_city) {
        this.search_city = search_city;
    }
}

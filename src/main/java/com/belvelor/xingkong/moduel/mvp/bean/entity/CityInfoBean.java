/*
 * Describes one city: a numeric cityId, which AppGlobal reads when switching cities, plus name,
 * city, province, country and area text and an extra addName. It can be built empty or through the
 * six-argument constructor.
 */
package com.belvelor.xingkong.moduel.mvp.bean.entity;

/**
 * desc   : 功能描述：城市信息
 */
public class CityInfoBean {

    /**
     * cityId : 25501
     * namecn : 中国大气局泰宁
     * citycn ： 泰宁
     * provcn ： 福建
     */

    private int cityId;
    private String namecn;
    private String citycn;
    private String provcn;
    /**
     * Neither constructor takes this field, so it stays null until setAddName is called.
     */
    private String addName;

    private String country;
    private String area;


    /**
     * Parameters do not follow field order: namecn comes fifth, after country. Positional callers
     * must therefore pass citycn second and namecn fifth.
     */
    public CityInfoBean(int cityId, String citycn, String provcn, String country, String namecn,String area) {
        this.cityId = cityId;
        this.namecn = namecn;
        this.citycn = citycn;
        this.provcn = provcn;
        this.country = country;
        this.area = area;
    }


    /**
     * Leaves cityId at 0 and every text field null until the setters run.
     */
    public CityInfoBean() {
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getNamecn() {
        return namecn;
    }

    public void setNamecn(String namecn) {
        this.namecn = namecn;
    }

    public String getCitycn() {
        return citycn;
    }

    public void setCitycn(String citycn) {
        this.citycn = citycn;
    }

    public String getProvcn() {
        return provcn;
    }

    public void setProvcn(String provcn) {
        this.provcn = provcn;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }
}

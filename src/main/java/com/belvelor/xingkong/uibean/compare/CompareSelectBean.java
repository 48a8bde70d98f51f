/*
 * Holds one comparison selection: the ids, area names and dates of a raw city and a compared city,
 * plus the raw and contrast records. The constructor fills the selection fields, while the two
 * records are attached later through their setters.
 */
package com.belvelor.xingkong.uibean.compare;

import com.belvelor.xingkong.moduel.mvp.bean.response.CompareResponse;

public class CompareSelectBean {

    /**
     * Id of the raw city. compareCityID is the matching id of the city it is compared with.
     */
    private int rawCityId;
    private String rawArea;
    private int compareCityID;
    private String compareCityArea;
    /**
     * The dates are kept as plain strings, and no format is checked here.
     */
    private String rawDate;
    private String compareDate;

    private CompareResponse.RawBean raw;
    private CompareResponse.RawBean contrast;

    /**
     * Two fixed vs image addresses. BG_VS_2 is the same address as CompareChartBean.BG_VS_2.
     */
    public static final String BG_VS_1 = "https://img.cdn-host.example//android/comparison/vs1.png";
    public static final String BG_VS_2 = "https://img.cdn-host.example//android/comparison/vs2.png";

    /**
     * raw and contrast are not set here. They stay null until setRaw and setContrast are called,
     * so readers must check them.
     */
    public CompareSelectBean(int rawCityId, String rawArea, int compareCityID, String compareCityArea, String rawDate, String compareDate) {
        this.rawCityId = rawCityId;
        this.rawArea = rawArea;
        this.compareCityID = compareCityID;
        this.compareCityArea = compareCityArea;
        this.rawArea = rawArea;
        this.rawDate = rawDate;
        this.compareDate = compareDate;
    }

    public int getRawCityId() {
        return rawCityId;
    }

    public void setRawCityId(int rawCityId) {
        this.rawCityId = rawCityId;
    }

    public String getRawArea() {
        return rawArea;
    }

    public void setRawArea(String rawArea) {
        this.rawArea = rawArea;
    }

    public int getCompareCityID() {
        return compareCityID;
    }

    public void setCompareCityID(int compareCityID) {
        this.compareCityID = compareCityID;
    }

    public String getCompareCityArea() {
        return compareCityArea;
    }

    public void setCompareCityArea(String compareCityArea) {
        this.compareCityArea = compareCityArea;
    }

    public String getRawDate() {
        return rawDate;
    }

    public void setRawDate(String rawDate) {
        this.rawDate = rawDate;
    }

    public String getCompareDate() {
        return compareDate;
    }

    public void setCompareDate(String compareDate) {
        this.compareDate = compareDate;
    }

    public CompareResponse.RawBean getRaw() {
        return raw;
    }

    public void setRaw(CompareResponse.RawBean raw) {
        this.raw = raw;
    }

    public CompareResponse.RawBean getContrast() {
        return contrast;
    }

    public void setContrast(CompareResponse.RawBean contrast) {
        this.contrast = contrast;
    }
}

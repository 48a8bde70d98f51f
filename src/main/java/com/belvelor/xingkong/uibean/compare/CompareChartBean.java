/*
 * Holds the data for one comparison chart row: the raw and contrast records and their area names.
 * CompareChartItemView reads these to choose between a single-area and a two-area layout.
 */
package com.belvelor.xingkong.uibean.compare;

import com.belvelor.xingkong.moduel.mvp.bean.response.CompareResponse;

public class CompareChartBean {

    private CompareResponse.RawBean raw;
    private CompareResponse.RawBean contrast;
    private String rawArea;
    private String compareArea;

    /**
     * Image address loaded into the vs icon of each chart row. CompareSelectBean declares the same
     * address.
     */
    public static final String BG_VS_2 = "https://img.cdn-host.example//android/comparison/vs2.png";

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

    public String getRawArea() {
        return rawArea;
    }

    public void setRawArea(String rawArea) {
        this.rawArea = rawArea;
    }

    public String getCompareArea() {
        return compareArea;
    }

    public void setCompareArea(String compareArea) {
        this.compareArea = compareArea;
    }
}

/*
 * Holds the raw and contrast records for the comparison pk row, which ComparePkItemView reads.
 */
package com.belvelor.xingkong.uibean.compare;

import com.belvelor.xingkong.moduel.mvp.bean.response.CompareResponse;
import com.belvelor.xingkong.utils.DateTimeUtil;

public class ComparePkBean {

    private CompareResponse.RawBean raw;
    private CompareResponse.RawBean contrast;

    /**
     * The date is not stored: each call returns DateTimeUtil.getCurrentTime afresh, so two calls
     * can differ.
     */
    public String getDate(){
        return DateTimeUtil.getCurrentTime();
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

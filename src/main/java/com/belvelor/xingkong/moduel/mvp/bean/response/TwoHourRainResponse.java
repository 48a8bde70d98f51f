/*
 * Carries the two-hour rain outlook inside the BaseResponse envelope: a description, a sunny flag
 * and a list of precipitation values kept as strings.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The next two hours' rain.
 */
public class TwoHourRainResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String description;
        /**
         * When read through Gson, this field is matched by its name, isSunny, while the accessors
         * are isIsSunny and setIsSunny; renaming the field changes the JSON key it reads.
         */
        private boolean isSunny;
        private List<String> precipitation;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isIsSunny() {
            return isSunny;
        }

        public void setIsSunny(boolean isSunny) {
            this.isSunny = isSunny;
        }

        public List<String> getPrecipitation() {
            return precipitation;
        }

        public void setPrecipitation(List<String> precipitation) {
            this.precipitation = precipitation;
        }
    }
}

/*
 * Extends CityNameResponse, so it carries province and city along with a detail list. Each
 * DetailBean also extends CityNameResponse and adds an id, an icon, a temperature string, a size
 * and a selected flag. Unlike the other replies it does not extend BaseResponse, so it has no code
 * or msg.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

/**
 * The current city's scenic weather for the switch screen.
 */
public class CurrentSelectResponse extends CityNameResponse {
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean extends CityNameResponse {
        private int id;
        private String icon;
        private String temperature;
        /**
         * Read by AreaResponse.CitiesBean.compareTo, where larger values sort earlier.
         */
        private int size;
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

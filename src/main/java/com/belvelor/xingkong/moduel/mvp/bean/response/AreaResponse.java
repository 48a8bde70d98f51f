/*
 * A province holds an id, a name, a selected flag and its city list. Each CitiesBean carries the
 * same three fields plus the CurrentSelectResponse.DetailBean of its spots, and CitiesBean's
 * natural ordering sorts cities by that detail's size, largest first.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the scenic-spot area list, with its cities.
 */
public class AreaResponse implements Serializable {
    private int id;
    private String name;
    private boolean selected;
    private List<CitiesBean> cities;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    public static class CitiesBean implements Serializable, Comparable<CitiesBean> {
        private int id;
        private String name;
        private boolean selected;
        /**
         * May be null; compareTo treats a null detail as a size of 0.
         */
        private CurrentSelectResponse.DetailBean detail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public CurrentSelectResponse.DetailBean getDetail() {
            return detail;
        }

        public void setDetail(CurrentSelectResponse.DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Cities with more scenic spots come first; a city without detail has none.
         */
        @Override
        public int compareTo(CitiesBean other) {
            // The arguments are swapped to sort in descending order: with this detail's size 3 and
            // the other's 5, compare(5, 3) is positive, so the other city sorts first. A null
            // detail counts as 0, so such cities go last. Equal sizes compare as 0 and keep their
            // order under a stable sort such as Collections.sort.
            return Integer.compare(other.detail == null ? 0 : other.detail.getSize(), detail == null ? 0 : detail.getSize());
        }
    }
}

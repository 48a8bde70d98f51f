/*
 * Wraps a single DataBean whose alarms list holds AlarmsBean entries, each with an int level, an
 * eventType string and a title. AlarmsBean is nested in the response, not in DataBean, so it is
 * named CityWarnTipResponse.AlarmsBean.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A city's warnings.
 */
public class CityWarnTipResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set, so check it before iterating.
         */
        private List<AlarmsBean> alarms;

        public List<AlarmsBean> getAlarms() {
            return alarms;
        }

        public void setAlarms(List<AlarmsBean> alarms) {
            this.alarms = alarms;
        }
    }

    public static class AlarmsBean implements Serializable {
        /**
         * An int with no range enforced here; it is 0 until set.
         */
        private int level;
        private String eventType;
        private String title;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

/*
 * Models an outlook in which fortyMap groups a precipitation summary, a temperature summary, a
 * condition string and a list of future days. Most fields have getters only; PrecipitationBean
 * alone adds setters, for date and count. Each FutureBean turns its weather code into an icon URL
 * on demand.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

public class FortyPreVIewResponse {

    private FortyMapBean fortyMap;

    public FortyMapBean getFortyMap() {
        return fortyMap;
    }

    public static class FortyMapBean {

        private PrecipitationBean precipitation;
        private TemperatureBean temperature;
        /**
         * Kept as a String rather than a FortyPreCondition, so any text, including null, passes
         * through unchecked; compare it against FortyPreCondition.value() when a typed check is
         * needed.
         */
        private String condition;
        private List<FutureBean> future;

        public PrecipitationBean getPrecipitation() {
            return precipitation;
        }

        public TemperatureBean getTemperature() {
            return temperature;
        }

        public List<FutureBean> getFuture() {
            return future;
        }

        public String getCondition() {
            return condition;
        }

        public static class PrecipitationBean {

            private String date;
            private int count;
            private String status;

            public String getStatus() {
                return status;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public static class TemperatureBean {

            private String date;
            private int count;
            private String status;

            public String getDate() {
                return date;
            }

            public int getCount() {
                return count;
            }

            public String getStatus() {
                return status;
            }
        }

        public static class FutureBean {

            private String date;
            private int weatherCode;

            /**
             * Private: outside code reaches the code only through getWeatherImUrl.
             */
            private int getWeatherCode() {
                return weatherCode;
            }

            /**
             * Builds the icon URL by appending the weather code and ".png" to a fixed base path:
             * code 3 ends in "/3.png", and a missing code leaves the int at 0, giving "/0.png".
             */
            public String getWeatherImUrl() {
                return "https://resource.icons.example/frontend/weather-icon/day/" + getWeatherCode() + ".png";
            }

            public String getDate() {
                return date;
            }

        }
    }
}

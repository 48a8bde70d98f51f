/*
 * Models an ad configuration reply: code and msg, then data holding source entries and per-site
 * dsp entries. Each DspInfosBean keeps its result as a plain Object because the sample gives it a
 * different shape for each siteType. The getResult0 to getResult3 methods convert that Object on
 * demand into the matching bean type through GsonUtil, so callers pick the getter that fits a
 * site's siteType.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import com.belvelor.xingkong.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, like DataBean, SourceInfosBean and DspInfosBean, so a whole response can go
 * through Java serialization as long as the runtime type of each result is serializable too.
 */
public class AdCloudResponse implements Serializable {

    /**
     * code : 200
     * msg : success
     * data : {"cityCode":"-1","sourceInfos":[{"sourceId":29,"appId":"YOUR_APP_ID"},{"sourceId":48,"appId":"YOUR_APP_ID"},{"sourceId":49,"appId":"YOUR_APP_ID"},{"sourceId":51,"appId":"YOUR_APP_ID"}],"dspInfos":[{"siteId":3003,"siteType":0,"result":[{"code":"YOUR_AD_CODE","ratio":0,"fill":true,"source":12}],"open":false},{"siteId":3004,"siteType":1,"result":[{"iconUrl":"http://static.example/ad_icon.png","aliasName":"","skipUrl":"www.baidu.com","skipType":0}],"open":true},{"siteId":3005,"siteType":2,"result":{"rollText":"去参加六一儿童节的亲子活动吧","skipUrl":"https://www.baidu.com/","skipType":1},"open":false},{"siteId":3006,"siteType":3,"result":[{"iconUrl":"http://static.example/ad_icon.png","aliasName":"聆听科学","skipUrl":"www.baidu.com","skipType":1},{"iconUrl":"http://static.example/ad_icon.png","aliasName":"经济快报","skipUrl":"https://www.hao123.com/","skipType":2},{"iconUrl":"http://static.example/ad_icon.png","aliasName":"魅力中国-无锡","skipUrl":"https://www.sina.com/","skipType":0}],"open":false}]}
     */

    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Skips DataBean and returns its dspInfos directly, so data must be present. sourceInfos can
     * only be reached through DataBean's own getter.
     */
    public List<DspInfosBean> getData() {
        return data.dspInfos;
    }

    public static class DataBean implements Serializable {
        private List<SourceInfosBean> sourceInfos;
        private List<DspInfosBean> dspInfos;

        public List<SourceInfosBean> getSourceInfos() {
            return sourceInfos;
        }

        public List<DspInfosBean> getDspInfos() {
            return dspInfos;
        }
    }

    public static class SourceInfosBean implements Serializable {
        /**
         * sourceId : 29
         * appId : YOUR_APP_ID
         */

        private int sourceId;
        private String appId;

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    /**
     * One ad site: siteId, a siteType that decides the shape of result, and an open flag.
     */
    public static class DspInfosBean implements Serializable {
        /**
         * siteId : 3003
         * siteType : 0
         * result : [{"code":"YOUR_AD_CODE","ratio":0,"fill":true,"source":12}]
         * open : false
         */

        private int siteId;
        private int siteType;
        /**
         * Stored as an Object rather than a typed list, since the sample sends a list for
         * siteTypes 0, 1 and 3 but a single object for siteType 2.
         */
        private Object result;
        private boolean open;

        public int getSiteId() {
            return siteId;
        }

        public boolean isOpen() {
            return open;
        }

        public int getSiteType() {
            return siteType;
        }

        /**
         * Returns the text of result as its runtime type prints it; if result is missing, this
         * call throws NullPointerException.
         */
        public String getOriginResult() {
            return result.toString();
        }

        public Object getResult() {
            return result;
        }

        /**
         * Nothing is cached here. Each result getter hands result to GsonUtil again on every call.
         * Reads result as a list, as the sample gives it for siteType 1, and returns its first
         * entry, or null when there is none.
         */
        public Result1Bean getResult1() {
            List<Result1Bean> list = GsonUtil.responseToList(result, Result1Bean.class);
            return list == null || list.isEmpty() ? null : list.get(0);
        }

        /**
         * Converts result as a single object, the shape the sample uses for siteType 2.
         */
        public Result2Bean getResult2() {
            return GsonUtil.responseToBean(result, Result2Bean.class);
        }

        /**
         * Converts result as a list, matching the siteType 0 sample; unlike getResult1, it returns
         * the whole list.
         */
        public List<Result0Bean> getResult0() {
            return GsonUtil.responseToList(result, Result0Bean.class);
        }

        public List<Result3Bean> getResult3() {
            return GsonUtil.responseToList(result, Result3Bean.class);
        }
    }


    /**
     * The entries of a siteType 0 result, exposed as public fields with no getters.
     */
    public static class Result0Bean {
        /**
         * code : YOUR_AD_CODE
         * ratio : 0.0
         * fill : true
         * source : 12
         */

        public String code;
        public float ratio;
        public boolean fill;
        public int source;
    }

    public static class Result1Bean {
        /**
         * iconUrl : http://static.example/ad_icon.png
         * aliasName :
         * skipUrl : www.baidu.com
         * skipType : 0
         */

        public String iconUrl;
        public String aliasName;
        public String skipUrl;
        public int skipType;
    }

    public static class Result2Bean {
        /**
         * rollText : 去参加六一儿童节的亲子活动吧
         * skipUrl : https://www.baidu.com/
         * skipType : 1
         */

        public String rollText;
        public String skipUrl;
        public int skipType;
    }

    public static class Result3Bean {
        /**
         * iconUrl : http://static.example/ad_icon.png
         * aliasName : 聆听科学
         * skipUrl : www.baidu.com
         * skipType : 1
         */

        public String iconUrl;
        public String aliasName;
        public String skipUrl;
        public int skipType;
        /**
         * This key does not appear in the sample entries, so the field keeps its default 0 unless
         * a source supplies it.
         */
        public int siteType;
    }
}

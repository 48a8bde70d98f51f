package com.belvelor.xingkong.moduel.mvp.bean.response;

/**
 * The next solar term: its day, as a 40-day row, with the term's background image.
 */
public class NextTermBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends FortyDailyResponse.DataBean {
        private String termBgImg;

        public String getTermBgImg() {
            return termBgImg;
        }

        public void setTermBgImg(String termBgImg) {
            this.termBgImg = termBgImg;
        }
    }
}

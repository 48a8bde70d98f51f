/*
 * Banner request parameters: the base code ID, timeout and ad size, plus the width and height of
 * the rendered view. The nested Builder builds them into a BannerParaImpl.
 */
package com.meizu.advertise.admediation.base.component.banner;

import com.meizu.advertise.admediation.base.component.IBaseAdPara;

public interface IBannerPara extends IBaseAdPara {

    /**
     * 广告宽度
     *
     * @return
     */
    int getAdViewWidth();

    /**
     * 广告高度
     *
     * @return
     */
    int getAdViewHeight();

    /**
     * Chained builder. Unset fields default to a null code ID and zeros, and no value is checked,
     * so a zero timeout or size is passed on as is.
     */
    class Builder {
        private String codeId;
        private int timeout;
        private int adViewWidth;
        private int adViewHeight;

        public IBannerPara.Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * banner广告整体宽度
         *
         * @param adViewWidth
         * @return
         */
        public IBannerPara.Builder setAdViewWidth(int adViewWidth) {
            this.adViewWidth = adViewWidth;
            return this;
        }

        /**
         * banner广告整体高度
         *
         * @param adViewHeight
         * @return
         */
        public IBannerPara.Builder setAdViewHeight(int adViewHeight){
            this.adViewHeight = adViewHeight;
            return this;
        }

        public IBannerPara.Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Creates a new BannerParaImpl on every call, so one builder can produce several
         * independent parameter objects.
         */
        public IBannerPara build() {
            BannerParaImpl para = new BannerParaImpl();
            para.codeId = codeId;
            para.timeout = timeout;
            para.adViewWidth = adViewWidth;
            para.adViewHeight = adViewHeight;
            return para;
        }
    }

}

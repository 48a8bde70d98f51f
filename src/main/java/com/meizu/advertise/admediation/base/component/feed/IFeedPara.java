/*
 * Feed request parameters: the base code ID, timeout and ad size, plus the render width. The
 * nested Builder builds them into a FeedParaImpl.
 */
package com.meizu.advertise.admediation.base.component.feed;

import com.meizu.advertise.admediation.base.component.IBaseAdPara;

public interface IFeedPara extends IBaseAdPara {

    /**
     * 广告view的宽度
     * @return
     */
    int getAdViewWidth();

    /**
     * Chained builder with no validation, so unset fields stay null or 0 and are copied as is.
     */
    class Builder {
        private String codeId;
        private int timeout;
        private int adSize;
        private int adViewWidth;

        public IFeedPara.Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * feed广告渲染的宽度
         * @param adViewWidth
         * @return
         */
        public IFeedPara.Builder setAdViewWidth(int adViewWidth) {
            this.adViewWidth = adViewWidth;
            return this;
        }

        public IFeedPara.Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public IFeedPara.Builder setAdSize(int adSize) {
            this.adSize = adSize;
            return this;
        }

        /**
         * Creates a new FeedParaImpl on each call and copies all four staged fields into it.
         */
        public IFeedPara build() {
            FeedParaImpl para = new FeedParaImpl();
            para.codeId = codeId;
            para.timeout = timeout;
            para.adSize = adSize;
            para.adViewWidth = adViewWidth;
            return para;
        }
    }

}

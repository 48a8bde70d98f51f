/*
 * Value holder that IBannerPara.Builder.build() fills with the code ID, timeout and view size. Its
 * toString prints only the code ID and timeout.
 */
package com.meizu.advertise.admediation.base.component.banner;

final class BannerParaImpl implements IBannerPara {
    String codeId;
    int timeout;
    int adViewWidth;
    int adViewHeight;
    @Override
    public final String getCodeId() {
        return codeId;
    }

    @Override
    public final int getTimeOut() {
        return timeout;
    }

    @Override
    public final int getAdViewWidth() {
        return adViewWidth;
    }

    @Override
    public final int getAdViewHeight() {
        return adViewHeight;
    }


    /**
     * Banner parameters carry no ad size, so this always reports 0.
     */
    @Override
    public final int getAdSize() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FeedParaImpl{" +
                "codeId='" + codeId + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}

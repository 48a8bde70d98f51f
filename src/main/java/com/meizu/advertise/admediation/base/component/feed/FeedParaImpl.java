/*
 * Value holder that IFeedPara.Builder.build() fills with the code ID, timeout, ad size and view
 * width. Its toString prints only the code ID and timeout, so size and width do not appear in its
 * text.
 */
package com.meizu.advertise.admediation.base.component.feed;

final class FeedParaImpl implements IFeedPara {
    String codeId;
    int timeout;
    int adSize;
    int adViewWidth;

    @Override
    public final String getCodeId() {
        return codeId;
    }

    @Override
    public final int getTimeOut() {
        return timeout;
    }

    @Override
    public final int getAdSize() {
        return adSize;
    }

    @Override
    public final int getAdViewWidth() {
        return adViewWidth;
    }

    @Override
    public final String toString() {
        return "FeedParaImpl{" +
                "codeId='" + codeId + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}

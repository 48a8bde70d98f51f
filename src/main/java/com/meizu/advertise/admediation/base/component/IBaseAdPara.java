package com.meizu.advertise.admediation.base.component;

/**
 * 所有类型的广告业务参数，需要继承
 */
public interface IBaseAdPara {

    /**
     * 广告ID
     *
     * @return
     */
    String getCodeId();

    /**
     * 请求超时
     *
     * @return
     */
    int getTimeOut();

    /**
     * 广告尺寸
     *
     * @return
     */
    int getAdSize();
}

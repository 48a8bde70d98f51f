package com.meizu.advertise.api;

/**
 * A closable ad listener that also receives button clicks, identified by index.
 */
public interface ButtonAdListener extends ClosableAdListener {
    /**
     * 当广告上的按钮被点击时的回调
     *
     * @param index 按钮的标识
     */
    void onAdButtonClick(int index);
}

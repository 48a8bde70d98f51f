/*
 * A single-method, no-argument callback for an ad close event.
 */
package com.meizu.advertise.api;

public interface OnCloseListener {

    /**
     * 关闭回调
     */
    void onClose();
}

/*
 * An interaction ad that the caller shows explicitly with showInteraction. It reports errors,
 * clicks, closes and exposure to the listener it holds, and release frees it when done.
 */
package com.meizu.advertise.admediation.base.component;

public interface IInteraction {

    void showInteraction();

    void setInteractionListener(IInteractionListener listener);

    IInteractionListener getInteractionListener();

    void release();

    interface IInteractionListener {
        /**
         * 广告错误
         * @param errorCode
         * @param msg
         */
        void onError(int errorCode, String msg);

        void onClick();

        void onClose();

        void onExposure();
    }
}

/*
 * A loaded rewarded video: register a listener, show the video with a style value, then release it
 * afterwards.
 */
package com.meizu.advertise.admediation.base.component;

public interface IRewardVideo {

    public void setRewardAdInteractionListener(IRewardVideo.RewardAdInteractionListener listener);

    void showRewardVideoAd(int style);

    void release();

    /**
     * 视频交互回调
     */
    interface RewardAdInteractionListener {

        void onExposure();

        void onClick();

        /**
         * Receives a reward type value when the video closes.
         */
        void onClose(int rewardType);

        void onAdResume();

        void onAdPause();

        void onAdReplay();

        void onAdStart();

        void onAdStop();
    }
}

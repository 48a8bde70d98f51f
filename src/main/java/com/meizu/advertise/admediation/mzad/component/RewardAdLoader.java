/*
 * Loads one reward video for a slot code and returns it to the caller as a RewardVideoAd. Building
 * a RewardVideoAd overwrites the static data that the reward activities later show, so each
 * successful load with a listener replaces what an earlier load stored.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;

import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.IRewardTrackAdListener;
import com.meizu.advertise.admediation.base.component.reward.IRewardAdListener;
import com.meizu.advertise.admediation.base.component.reward.IRewardAdLoader;
import com.meizu.advertise.admediation.base.component.reward.IRewardPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdResponse;

final class RewardAdLoader implements IRewardAdLoader {
    /**
     * Passed on to each RewardVideoAd, which uses it to start the playback activity.
     */
    private Activity activity;

    public RewardAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The tracking and download listeners are accepted but not stored.
     */
    @Override
    public void setRewardTrackAdListener(IRewardTrackAdListener rewardListener) {
    }

    @Override
    public void setDownloadAdListener(IDownloadAdListener downloadAdListener) {
    }

    /**
     * Uses the single-item load. Failure and no-ad reach the listener as errors.
     */
    @Override
    public void loadRewardVideoAd(IRewardPara slotPara, final IRewardAdListener rewardAdListener) {
        String slotCodeId = slotPara.getCodeId();
        AdManager.getAdDataLoader().load(slotCodeId, new AdResponse() {
            @Override
            public void onSuccess(AdData adData) {
                // The RewardVideoAd is built only when a listener exists, so with a null listener
                // the shared static data is left as it was.
                if (rewardAdListener != null) {
                    RewardVideoAd rewardVideoAd = new RewardVideoAd(adData, activity);
                    rewardAdListener.onAdLoaded(rewardVideoAd);
                }
            }

            @Override
            public void onFailure(String s) {
                if (rewardAdListener != null) {
                    rewardAdListener.onError(-1, s);
                }
            }

            @Override
            public void onNoAd(long l) {
                if (rewardAdListener != null) {
                    // The no-ad value is narrowed to int for the error code; values beyond int
                    // range wrap.
                    rewardAdListener.onError((int) l, "无广告");
                }
            }
        });
        // Logged right after the request is dispatched.
        AdMediationLogUtil.d("[slot][dispatch]mzad load feed" + slotPara);
    }

    @Override
    public void release() {
    }
}

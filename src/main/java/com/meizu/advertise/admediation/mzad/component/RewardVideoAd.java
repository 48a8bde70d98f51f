/*
 * Holds a loaded reward video and launches the activity that plays it. showRewardVideoAd passes
 * the interaction listener through RewardAdHolder and the data through the static adData field,
 * and it picks the landscape activity only for SCREEN_ORIENTATION_LANDSCAPE.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.meizu.advertise.admediation.base.component.IRewardVideo;
import com.meizu.advertise.api.AdData;

public final class RewardVideoAd implements IRewardVideo {
    private Activity activity;
    private RewardAdInteractionListener rewardListener;
    /**
     * Static and read by both reward activities, so the instance constructed most recently decides
     * what plays.
     */
    public static AdData adData;

    public RewardVideoAd(AdData adData, Activity activity) {
        RewardVideoAd.adData = adData;
        this.activity = activity;
    }

    @Override
    public void release() {

    }

    @Override
    public void showRewardVideoAd(int screenOrientation) {
        // Stored before startActivity because the activity reads it in onCreate; set the listener
        // before calling this, or a null listener is passed on.
        RewardAdHolder.getInstance().listener = rewardListener;
        Intent intent = null;
        // Any other value, such as SCREEN_ORIENTATION_PORTRAIT or
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE, opens the portrait activity.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            intent = new Intent(activity, IncentiveVideoAdLandActivity.class);
        } else {
            intent = new Intent(activity, IncentiveVideoAdActivity.class);
        }
        activity.startActivity(intent);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener rewardAdInteractionListener) {
        this.rewardListener = rewardAdInteractionListener;
    }

}

/*
 * Lazily created singleton holding a reward-video interaction listener that classes in this
 * package set and read directly.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.support.annotation.MainThread;

import com.meizu.advertise.admediation.base.component.IRewardVideo;

public final class RewardAdHolder {

    private static RewardAdHolder instance;
    IRewardVideo.RewardAdInteractionListener listener;

    private RewardAdHolder() {
    }

    @MainThread
    public static RewardAdHolder getInstance() {
        // Unlocked check; annotated for main-thread callers only.
        if (instance == null) {
            instance = new RewardAdHolder();
        }

        return instance;
    }
}

/*
 * Contract for a reward video loader: request a video with parameters and a listener, then release
 * it.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.base.component.reward.IRewardAdListener;
import com.meizu.advertise.admediation.base.component.reward.IRewardPara;

public interface IMediationRewardLoader {
    void loadRewardVideoAd(IRewardPara rewardPara, IRewardAdListener adListener);
    void release();
}

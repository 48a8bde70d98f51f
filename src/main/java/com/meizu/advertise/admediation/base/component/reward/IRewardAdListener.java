/*
 * Receives the result of a reward video load: either the loaded video, or an error code with a
 * message.
 */
package com.meizu.advertise.admediation.base.component.reward;

import com.meizu.advertise.admediation.base.component.IRewardVideo;

public interface IRewardAdListener {

  void onAdLoaded(IRewardVideo ad);

  void onError(int code, String message);
}

/*
 * Contract for loading a reward video. The result goes to the listener passed with each call.
 * Track and download listeners are registered separately through setters, and release() is
 * declared for disposal.
 */
package com.meizu.advertise.admediation.base.component.reward;

import com.meizu.advertise.admediation.base.component.IBaseAdLoader;
import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.IRewardTrackAdListener;

public interface IRewardAdLoader extends IBaseAdLoader {

  void loadRewardVideoAd(IRewardPara para, IRewardAdListener listener);

  void setRewardTrackAdListener(IRewardTrackAdListener listener);

  void setDownloadAdListener(IDownloadAdListener listener);
  
  void release();
}

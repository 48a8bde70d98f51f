/*
 * Contract for loading an interaction ad. Each load takes built parameters and a per-call listener
 * that receives the result. Track and download listeners are registered separately through
 * setters, and release() is declared for disposal.
 */
package com.meizu.advertise.admediation.base.component.interaction;

import com.meizu.advertise.admediation.base.component.IBaseAdLoader;
import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.IInteractionTrackAdListener;

public interface IInteractionAdLoader extends IBaseAdLoader {

  void loadInteractionAd(IInteractionPara para, IInteractionAdListener listener);

  void setInteractionAdListener(IInteractionTrackAdListener listener);

  void setDownloadAdListener(IDownloadAdListener listener);
  
  void release();
}

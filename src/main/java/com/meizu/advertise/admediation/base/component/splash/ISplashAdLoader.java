/*
 * Contract for loading a splash ad. A single listener passed with the call gets its lifecycle
 * events, and a download listener is set separately.
 */
package com.meizu.advertise.admediation.base.component.splash;

import com.meizu.advertise.admediation.base.component.IBaseAdLoader;
import com.meizu.advertise.admediation.base.component.IDownloadAdListener;

public interface ISplashAdLoader extends IBaseAdLoader {

  void loadSplashAd(ISplashPara para, ISplashAdListener listener);
  
  void setDownloadAdListener(IDownloadAdListener listener);
  
  void release();
}

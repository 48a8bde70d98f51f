/*
 * Callbacks covering a splash ad's lifecycle: load, exposure, click, skip, running out of display
 * time, and error.
 */
package com.meizu.advertise.admediation.base.component.splash;

public interface ISplashAdListener {

  void onExposure();

  void onClick();

  void onAdSkip();

  void onAdTimeOver();

  void onAdLoaded();

  void onError(int code, String message);
}

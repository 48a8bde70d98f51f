/*
 * Holds the code id and timeout copied in by ISplashPara.Builder, and reports an ad size of 0.
 */
package com.meizu.advertise.admediation.base.component.splash;

final class SplashParaImpl implements ISplashPara {

  String codeId;
  int timeOut;

  public final String getCodeId() {
    return this.codeId;
  }

  public final int getTimeOut() {
    return this.timeOut;
  }

  public final int getAdSize() {
    return 0;
  }
}

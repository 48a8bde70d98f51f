/*
 * Parameters for a splash ad request, limited to a code id and a timeout. They are built through a
 * chained Builder.
 */
package com.meizu.advertise.admediation.base.component.splash;

import com.meizu.advertise.admediation.base.component.IBaseAdPara;

public interface ISplashPara extends IBaseAdPara {

  class Builder {

    private String codeId;
    private int timeOut;

    public Builder() {
    }

    public Builder setCodeId(String codeId) {
      this.codeId = codeId;
      return this;
    }

    public Builder setTimeout(int timeout) {
      this.timeOut = timeout;
      return this;
    }

    /**
     * Creates a fresh SplashParaImpl on every call. An unset timeout stays 0 and an unset code id
     * stays null.
     */
    public ISplashPara build() {
      SplashParaImpl para = new SplashParaImpl();
      para.codeId = codeId;
      para.timeOut = timeOut;
      return para;
    }
  }
}

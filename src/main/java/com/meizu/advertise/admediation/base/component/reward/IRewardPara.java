/*
 * Parameters for a reward video request: a code id, a timeout and a view width. They are built
 * through a chained Builder that copies them into a package-private implementation.
 */
package com.meizu.advertise.admediation.base.component.reward;

import com.meizu.advertise.admediation.base.component.IBaseAdPara;

public interface IRewardPara extends IBaseAdPara {

  int getAdViewWidth();

  class Builder {

    private String codeId;
    private int timeOut;
    private int adViewWidth;

    public Builder() {
    }

    public Builder setCodeId(String codeId) {
      this.codeId = codeId;
      return this;
    }

    public Builder setAdViewWidth(int adViewWidth) {
      this.adViewWidth = adViewWidth;
      return this;
    }

    public Builder setTimeout(int timeout) {
      this.timeOut = timeout;
      return this;
    }

    /**
     * Each call returns a new object holding the current values. Fields never set come through as
     * 0 or null.
     */
    public IRewardPara build() {
      RewardParaImpl para = new RewardParaImpl();
      para.codeId = codeId;
      para.timeOut = timeOut;
      para.adViewWidth = adViewWidth;
      return para;
    }
  }
}

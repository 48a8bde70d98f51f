/*
 * Parameters for an interaction ad request: a code id, a timeout and the ad view's width and
 * height. They are put together through a fluent Builder, which copies its values into a
 * package-private implementation.
 */
package com.meizu.advertise.admediation.base.component.interaction;

import com.meizu.advertise.admediation.base.component.IBaseAdPara;

public interface IInteractionPara extends IBaseAdPara {

  int getAdViewWidth();

  int getAdViewHeight();

  /**
   * Each setter stores its value and returns this same builder, so calls can be chained. Any int
   * left unset stays 0, and an unset code id stays null.
   */
  class Builder {

    private String codeId;
    private int timeOut;
    private int adViewWidth;
    private int adViewHeight;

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

    public Builder setAdViewHeight(int adViewHeight) {
      this.adViewHeight = adViewHeight;
      return this;
    }

    public Builder setTimeout(int timeout) {
      this.timeOut = timeout;
      return this;
    }

    /**
     * Every call creates a new object and copies the current values into it. Because the fields
     * are primitives and Strings, a para built earlier does not change when setters are called
     * later.
     */
    public IInteractionPara build() {
      InteractionParaImpl para  = new InteractionParaImpl();
      para.codeId = codeId;
      para.timeOut = timeOut;
      para.adViewWidth = adViewWidth;
      para.adViewHeight = adViewHeight;
      return para;
    }
  }
}

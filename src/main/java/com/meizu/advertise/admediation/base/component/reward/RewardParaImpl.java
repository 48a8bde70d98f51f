/*
 * Stores what IRewardPara.Builder copies in. Its package-private fields are read back through the
 * getters.
 */
package com.meizu.advertise.admediation.base.component.reward;

final class RewardParaImpl implements IRewardPara {

  String codeId;
  int timeOut;
  int adViewWidth;

  public final String getCodeId() {
    return this.codeId;
  }

  public final int getTimeOut() {
    return this.timeOut;
  }

  public final int getAdViewWidth() {
    return this.adViewWidth;
  }

  public final String toString() {
    return "FeedParaImpl{codeId='" + this.codeId + '\'' + ", timeout=" + this.timeOut + '}';
  }

  /**
   * Returns 0 regardless of the configured view width.
   */
  public final int getAdSize() {
    return 0;
  }
}

/*
 * Holds the values copied in by IInteractionPara.Builder. The fields are package-private, so only
 * code in this package can assign them, and the getters just read them back.
 */
package com.meizu.advertise.admediation.base.component.interaction;

final class InteractionParaImpl implements IInteractionPara {

  String codeId;
  int timeOut;
  int adViewWidth;
  int adViewHeight;

  public final String getCodeId() {
    return this.codeId;
  }

  public final int getTimeOut() {
    return this.timeOut;
  }

  public final int getAdViewWidth() {
    return this.adViewWidth;
  }

  public final int getAdViewHeight() {
    return this.adViewHeight;
  }

  public final String toString() {
    return "FeedParaImpl{codeId='" + this.codeId + '\'' + ", timeout=" + this.timeOut + '}';
  }

  /**
   * Returns 0 whatever view width and height were configured.
   */
  public final int getAdSize() {
    return 0;
  }
}

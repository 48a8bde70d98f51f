/*
 * Mutable bean that pairs an sdkName with the cpAppId, cpAppName and mzAppId kept for that SDK. It
 * has only getters and setters.
 */
package com.meizu.advertise.admediation.bean;

public class SdkInitConfig {

  private String cpAppId;
  private String cpAppName;
  private String mzAppId;
  private String sdkName;

  public String getCpAppId() {
    return cpAppId;
  }

  public String getCpAppName() {
    return cpAppName;
  }

  public String getMzAppId() {
    return mzAppId;
  }

  public String getSdkName() {
    return sdkName;
  }

  public void setCpAppId(String cpAppId) {
    this.cpAppId = cpAppId;
  }

  public void setCpAppName(String cpAppName) {
    this.cpAppName = cpAppName;
  }

  public void setMzAppId(String mzAppId) {
    this.mzAppId = mzAppId;
  }

  public void setSdkName(String sdkName) {
    this.sdkName = sdkName;
  }

  /**
   * Prints all four fields, quoted. A field that was never set shows as null.
   */
  @Override
  public String toString() {
    return "SdkInitConfig{" +
        "cpAppId='" + cpAppId + '\'' +
        ", cpAppName='" + cpAppName + '\'' +
        ", mzAppId='" + mzAppId + '\'' +
        ", sdkName='" + sdkName + '\'' +
        '}';
  }
}

/*
 * Mutable bean describing one ad slot. It holds identifiers (cpAppId, cpSlotId, mzAppId, mzId,
 * sdkName), along with adSizeSetting, apiType, styleType and the slot's width and height.
 */
package com.meizu.advertise.admediation.bean;

public class SlotConfig {

  private String cpAppId;
  private String cpSlotId;
  private String mzAppId;
  private String mzId;
  private String sdkName;
  /**
   * Both int fields default to 0 when they are never set.
   */
  private int adSizeSetting;
  /**
   * The slot width and height are kept as Strings, so a caller needing numeric sizes has to parse
   * them.
   */
  private String slotHeight;
  private String slotWidth;
  private String styleType;
  private int apiType;

  public int getAdSizeSetting() {
    return adSizeSetting;
  }

  public int getApiType() {
    return apiType;
  }

  public String getCpAppId() {
    return cpAppId;
  }

  public String getCpSlotId() {
    return cpSlotId;
  }

  public String getMzAppId() {
    return mzAppId;
  }

  public String getMzId() {
    return mzId;
  }

  public String getSdkName() {
    return sdkName;
  }

  public String getSlotHeight() {
    return slotHeight;
  }

  public String getSlotWidth() {
    return slotWidth;
  }

  public String getStyleType() {
    return styleType;
  }

  public void setAdSizeSetting(int adSizeSetting) {
    this.adSizeSetting = adSizeSetting;
  }

  public void setApiType(int apiType) {
    this.apiType = apiType;
  }

  public void setCpAppId(String cpAppId) {
    this.cpAppId = cpAppId;
  }

  public void setCpSlotId(String cpSlotId) {
    this.cpSlotId = cpSlotId;
  }

  public void setMzAppId(String mzAppId) {
    this.mzAppId = mzAppId;
  }

  public void setMzId(String mzId) {
    this.mzId = mzId;
  }

  public void setSdkName(String sdkName) {
    this.sdkName = sdkName;
  }

  public void setSlotHeight(String slotHeight) {
    this.slotHeight = slotHeight;
  }

  public void setSlotWidth(String slotWidth) {
    this.slotWidth = slotWidth;
  }

  public void setStyleType(String styleType) {
    this.styleType = styleType;
  }

  /**
   * Prints only cpAppId, cpSlotId and sdkName. The other seven fields do not appear in the output.
   */
  @Override
  public String toString() {
    return "SlotConfig{" +
        "cpAppId='" + cpAppId + '\'' +
        ", cpSlotId='" + cpSlotId + '\'' +
        ", sdkName='" + sdkName + '\'' +
        '}';
  }
}

/*
 * Response whose value is a single SlotConfig.
 */
package com.meizu.advertise.admediation.bean;

public class SlotConfigRsp extends BaseRsp {

  private SlotConfig value;

  public SlotConfig getValue() {
    return value;
  }

  public void setValue(SlotConfig value) {
    this.value = value;
  }

  /**
   * Unlike AppConfigRsp, this appends the BaseRsp part after its own value.
   */
  @Override
  public String toString() {
    return "SlotConfigRsp{" +
        "value=" + value +
        "} " + super.toString();
  }
}

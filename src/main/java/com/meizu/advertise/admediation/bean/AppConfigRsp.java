/*
 * Response whose value is a list of SdkInitConfig entries, carried alongside the fields inherited
 * from BaseRsp.
 */
package com.meizu.advertise.admediation.bean;

import java.util.List;

public class AppConfigRsp extends BaseRsp {

  private List<SdkInitConfig> value;

  public List<SdkInitConfig> getValue() {
    return value;
  }

  public void setValue(
      List<SdkInitConfig> value) {
    this.value = value;
  }

  /**
   * Puts the parent's string first, followed by this class's list.
   */
  @Override
  public String toString() {
    return super.toString() + "AppConfigRsp{" +
        "value=" + value +
        "} ";
  }
}

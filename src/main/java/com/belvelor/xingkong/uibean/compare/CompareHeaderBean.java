/*
 * Item type for the comparison header row, carrying only its background address.
 */
package com.belvelor.xingkong.uibean.compare;

public class CompareHeaderBean {

    public static final String bgUrl = "https://img.cdn-host.example//android/comparison/bg1.png";

}

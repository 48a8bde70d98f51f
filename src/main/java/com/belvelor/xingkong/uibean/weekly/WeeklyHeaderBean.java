/*
 * Holds the fixed background image address used by the weekly header.
 */
package com.belvelor.xingkong.uibean.weekly;

public class WeeklyHeaderBean {

    public static final String bgUrl = "https://img.provider.example//android/comparison/bg1.png";
}

/*
 * Three ad slots, each bound at construction to a fixed string key returned by value().
 */
package com.belvelor.xingkong.listener;

public enum MzAdType {
    FifteenDayAD("fifteenDayAD"),
    FortyDayAD("fortyDayAD"),
    ScenicHomeAD("scenicHomeAD");
    private String value;

    MzAdType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}

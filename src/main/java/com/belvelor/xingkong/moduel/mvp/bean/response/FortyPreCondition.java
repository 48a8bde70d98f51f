/*
 * Four fixed conditions; each value() returns the same text as the constant's name, for comparison
 * with the plain String in FortyMapBean.condition.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

public enum FortyPreCondition {
    TEMPERATURE_CHANGE_AND_PRECIPITATION("TEMPERATURE_CHANGE_AND_PRECIPITATION"),
    PRECIPITATION_ONLY("PRECIPITATION_ONLY"),
    TEMPERATURE_CHANGE_ONLY("TEMPERATURE_CHANGE_ONLY"),
    NORMAL("NORMAL");

    private String value;

    FortyPreCondition(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}

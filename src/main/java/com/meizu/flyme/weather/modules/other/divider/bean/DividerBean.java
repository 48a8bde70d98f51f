/*
 * Marks a divider row in a list, carrying an int type that stays 0 unless set.
 */
package com.meizu.flyme.weather.modules.other.divider.bean;

public class DividerBean {
    /**
     * 预留的两种 divider 类型
     */
    public static int DIVIDER_01 = 1;
    public static int DIVIDER_02 = 2;

    int type;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

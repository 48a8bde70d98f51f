/*
 * Four navigation target kinds, each tied to a fixed int code from 1 to 4. value() turns a
 * constant into its code, and the static valueOf(int) maps a code back to its constant. valueOf
 * returns null for any code outside 1 to 4, so callers must check the result.
 */
package com.belvelor.xingkong.utils;

/**
 * 跳转类型
 */
public enum JumpType {

    /**
     * 深度链接
     */
    JUMP_DEEP_LINK(1),
    /**
     * 外跳h5
     */
    JUMP_OUT_H5(2),
    /**
     * 站内H5-无顶部导航栏
     */
    JUMP_INNER_H5_NO_TITLE(3),
    /**
     * 站内H5-有顶部导航栏
     */
    JUMP_INNER_H5_WITH_TITLE(4);

    private int value = 0;

    private JumpType(int value) {
        this.value = value;
    }

    /**
     * This overloads the compiler-generated valueOf(String) by taking an int code instead. Unknown
     * codes return null rather than throwing.
     */
    public static JumpType valueOf(int value) {
        switch (value) {
            case 1:
                return JUMP_DEEP_LINK;
            case 2:
                return JUMP_OUT_H5;
            case 3:
                return JUMP_INNER_H5_NO_TITLE;
            case 4:
                return JUMP_INNER_H5_WITH_TITLE;
            default:
                return null;
        }
    }

    public int value() {
        return this.value;
    }
}

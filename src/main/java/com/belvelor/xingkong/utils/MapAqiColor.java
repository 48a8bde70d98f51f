/*
 * Maps an air-quality grade from 0 to 6 to an ARGB color int, presumably for drawing on a map.
 * Grades 1 to 6 each get a fixed parsed hex color. Grade 0 ("unknown") and any other value stay
 * black.
 */
package com.belvelor.xingkong.utils;

import android.graphics.Color;

public class MapAqiColor {

    /**
     * 根据AQI等级返回不同背景颜色的rgb值
     * 空气质量指数等级
     * 0	未知
     * 1	优
     * 2	良
     * 3	轻度
     * 4	中度
     * 5	重度
     * 6	严重
     */

    public static int qualityMapColor(int aqiLevel) {
        // Black is the starting value. It is returned for 0, negative values and anything above 6,
        // because the switch has no default branch.
        int bgrgb = Color.BLACK;
        switch (aqiLevel) {
            //优
            case 1:
                bgrgb = Color.parseColor("#37B48B");
                break;
            //良
            case 2:
                bgrgb = Color.parseColor("#FFB211");
                break;
            //轻度
            case 3:
                bgrgb = Color.parseColor("#FF8711");
                break;
            //中度
            case 4:
                bgrgb = Color.parseColor("#F75D5C");
                break;
            //重度
            case 5:
                bgrgb = Color.parseColor("#8F76FF");
                break;
            //严重
            case 6:
                bgrgb = Color.parseColor("#A32424");
                break;
        }
        return bgrgb;
    }
}

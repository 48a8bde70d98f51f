/*
 * Maps a Chinese wind-direction name to the URL of a matching icon under PREFIX, covering the
 * eight compass points.
 */
package com.belvelor.xingkong.utils;

public class WindUtils {

    private final static String PREFIX="https://img.weather-icons.example/android/wind-icon-v2/";

    /**
     * Any unmatched name returns an empty string. A null argument throws NullPointerException,
     * because a switch on a String calls hashCode.
     */
    public static String windDirIcon(String winddir) {
        String icon = "";
        switch (winddir) {
            case "北风":
                icon = PREFIX+"north.png";
                break;
            case "东北风":
                icon = PREFIX+"northeast.png";
                break;
            case "东风":
                icon = PREFIX+"east.png";
                break;
            case "东南风":
                icon = PREFIX+"southeast.png";
                break;
            case "南风":
                icon = PREFIX+"south.png";
                break;
            case "西南风":
                icon = PREFIX+"southwest.png";
                break;
            case "西风":
                icon = PREFIX+"west.png";
                break;
            case "西北风":
                icon =  PREFIX+"northwest.png";
                break;
        }
        return icon;
    }



}

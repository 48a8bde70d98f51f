/*
 * Formats video durations in seconds as clock text, and play or like counts as short labels.
 */
package com.meizu.flyme.media.news.util;

public class NewsVideoUtils {
    private static final String TAG = "NewsVideoUtils";

    private static final int MINUTE = 60;
    private static final int HOUR = 60 * MINUTE;

    /**
     * 获取视频时长
     *
     * @param duration 秒数
     */
    public static String getVideoDuration(int duration) {
        // Examples: 45 gives "00:45", 125 gives "02:05" and 3725 gives "01:02:05". Zero or a
        // negative value gives "00:00".
        String timeString = "00:00";
        if (duration <= 0) {
            return timeString;
        }
        if (duration < MINUTE) {
            int seconds = duration % MINUTE;
            timeString = String.format("00:%02d", seconds);
        } else if (duration < HOUR) {
            int minutes = duration / MINUTE;
            int seconds = duration % MINUTE;
            timeString = String.format("%02d:%02d", minutes, seconds);
        } else {
            int hours = duration / HOUR;
            int remainder = duration % HOUR;
            int minutes = remainder / MINUTE;
            int seconds = remainder % MINUTE;
            timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return timeString;
    }

    /**
     * 转换视频播放量、点赞量
     *
     * @param data 数量
     */
    public static String getVideoPlayOrPraiseCount(int data) {
        String v = "";
        // Counts above 9999 are shown in units of ten thousand with one decimal, so 12345 gives
        // "1.2" plus the unit character and 99999 rounds to "10.0". The decimal separator follows
        // the default locale.
        if (data > 9999) {
            v = String.format("%.1f", data / 10000.0);
            v += "\u4e07";
        } else {
            v += data;
        }
        return v;
    }
}

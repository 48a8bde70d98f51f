/*
 * Formats timestamps relative to now for display: just now, minutes ago, or hours ago within
 * today. Earlier days use a localized date pattern chosen by the day count, the text type and
 * whether to include the year. All thresholds are in milliseconds, and the day boundary is local
 * midnight taken from Calendar.
 */
package com.meizu.flyme.media.news.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.meizu.flyme.media.news.lite.R;

import java.util.Calendar;

public class NewsTimeUtils {
    private static final String TAG = "NewsTimeUtils";
    /**
     * Millisecond units. DAY is 86,400,000, which still fits in an int.
     */
    private static final int SECOND = 1000;
    private static final int MINUTE = 60 * SECOND;
    private static final int HOUR = 60 * MINUTE;
    private static final int DAY = 24 * HOUR;

    public static final int DEFAULT_TIME_TYPE = 0;
    public static final int CHINESE_TIME_TYPE = 1;

    private NewsTimeUtils() {
        throw new RuntimeException("NewsTimeUtils cannot be instantiated");
    }

    public static String prettyTime(long time, Context context) {
        return prettyTime(time, context, DEFAULT_TIME_TYPE, false);
    }

    /**
     * 美化时间显示
     *
     * @param time 要处理的时间
     * @param context 上下文
     * @param type 类型，默认，中文[0,1]
     * @param isAddYear 是否要加年
     * @return 美化后的时间
     */
    public static String prettyTime(long time, Context context, int type, boolean isAddYear) {
        Resources resources = context.getResources();
        Calendar calendar = Calendar.getInstance();
        long delta = calendar.getTimeInMillis() - time;
        // Future times give a negative delta and also show as just now.
        if (delta < MINUTE) {
            return resources.getString(R.string.news_lite_just_now);
        }
        if (delta < HOUR) {
            int numOfMinute = (int) (delta / MINUTE);
            return resources.getQuantityString(R.plurals.news_lite_minute_ago, numOfMinute, numOfMinute);
        }
        // Milliseconds since local midnight. A delta below this means the time falls today, so the
        // hour count is at most 23.
        long timeOfTheDay = calendar.get(Calendar.HOUR_OF_DAY) * HOUR +
                calendar.get(Calendar.MINUTE) * MINUTE +
                calendar.get(Calendar.SECOND) * SECOND +
                calendar.get(Calendar.MILLISECOND);
        if (delta < timeOfTheDay) {
            long numOfHour = delta / HOUR;
            return resources.getQuantityString(R.plurals.news_lite_hour_ago, (int) numOfHour, numOfHour);
        }

        // Example: with now at 10:00 and time at 20:00 yesterday, delta is 14h, timeOfTheDay is
        // 10h and pastDays is 4h, so numOfDay is 1. Two days back at 20:00 gives 2.
        long pastDays = delta - timeOfTheDay;
        int numOfDay = (int) (1 + pastDays / DAY);
        int res;
        if (type == CHINESE_TIME_TYPE) {
            res = isAddYear ? R.plurals.news_lite_before_today_chinese_year : R.plurals.news_lite_before_today_chinese;
        } else {
            res = isAddYear ? R.plurals.news_lite_before_today_year : R.plurals.news_lite_before_today;
        }
        // The day count only selects a plural form. The resource is a date pattern that DateFormat
        // applies to time itself. Any type other than CHINESE_TIME_TYPE uses the default
        // resources.
        String format = resources.getQuantityString(res, numOfDay);
        return DateFormat.format(format, time).toString();
    }
}

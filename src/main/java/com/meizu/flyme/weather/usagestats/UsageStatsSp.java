/*
 * Limits a report to once per calendar day, using a timestamp kept in a private SharedPreferences
 * file. canReportMainData reads the stored time and compares it with now through isSameDay. On a
 * new day it stores now and returns true, so only the first call each local day gets true.
 */
package com.meizu.flyme.weather.usagestats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class UsageStatsSp {
    public static final String MAIN_DATA_REPORT_TIME = "main_data_report_time";
    private static final String SP_NAME_USAGE_STATE = "sp_usage_state";

    /**
     * The new time is saved with apply, so it is written in the background. A missing key reads as
     * 0, and isSameDay treats 0 as a different day, so the first call ever returns true.
     */
    public static boolean canReportMainData(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_USAGE_STATE, Context.MODE_PRIVATE);
        long lastReportTime = sp.getLong(UsageStatsSp.MAIN_DATA_REPORT_TIME,0);
        long currentTime = System.currentTimeMillis();
        boolean isSameDay = isSameDay(lastReportTime,currentTime);
        if (!isSameDay){
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(UsageStatsSp.MAIN_DATA_REPORT_TIME,currentTime);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Compares year, month and day-of-month in the default time zone. A time of zero or less never
     * counts as the same day. Example: 23:59 on one day and 00:01 on the next give false.
     */
    public static boolean isSameDay(long time1, long time2) {
        if(time1<=0 || time2<=0){
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(time2);
        return (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) && day == calendar
                .get(Calendar.DAY_OF_MONTH));
    }
}

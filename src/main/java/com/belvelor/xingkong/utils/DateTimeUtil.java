/*
 * Converts between formatted date strings, epoch timestamps in seconds or milliseconds, and
 * Chinese labels for dates, weekdays and durations. Every method is static except getDcurrentTime,
 * and formatters and calendars are created inside each call, so no state is shared between calls.
 * Most timestamp-to-text methods take the timestamp as a decimal String, read it with
 * Long.parseLong, scale seconds to milliseconds and format in the Asia/Shanghai zone. The
 * current-time methods and the string parsers use the device's default zone instead. Composite
 * helpers such as FormatTime, getEndTime and getTime chain the parsing and single-field formatters
 * defined here.
 */
package com.belvelor.xingkong.utils;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {


    /**
     * 获取当前小时
     */
    public static String getCurrentTimeHH() {
        // android.text.format.DateFormat formats in the device's default time zone, unlike the
        // Shanghai-pinned formatters further down; the text keeps the date plus the two-digit
        // 24-hour hour.
        return DateFormat.format("yyyy-MM-dd HH", new java.util.Date(System.currentTimeMillis())).toString();

    }

    /**
     * 获取当前的时期
     */
    public static String getCurrentYearTime() {
        return DateFormat.format("yyyy-MM-dd", new java.util.Date(System.currentTimeMillis())).toString();
    }


    /**
     * 获取当前的时期
     */
    public static String getCurrentTime() {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date(System.currentTimeMillis())).toString();
    }
    public static String getCurrentTimeMilli() {
        // The SSS field adds three millisecond digits; this formatter uses the default locale and
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date(System.currentTimeMillis()));
    }


    /**
     * 获取当前的小时
     */
    public static String getCurrentTimeHour() {
        return DateFormat.format("HH", new java.util.Date(System.currentTimeMillis())).toString();
    }

    /**
     * 获取当前的时间
     */
    public static String getCurrentTimeHHMMSS() {
        return DateFormat.format("HH:mm:ss", new java.util.Date(System.currentTimeMillis())).toString();
    }


    /**
     * 字符串转时间戳
     *
     * @param string 日期字符串
     * @return 时间戳
     */
    public String getDcurrentTime(String string) {
        // Parsing uses the device's default time zone, so the same text gives different epoch
        // values on devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        String dcurrentTime = null;
        try {
            // Keeping the first ten digits of the millisecond value yields epoch seconds, e.g.
            // 1600000000123 becomes "1600000000"; any parse or substring exception is printed and
            // null is returned.
            dcurrentTime = String.valueOf(sdf.parse(string).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dcurrentTime;
    }

    /**
     * 日期字符串转为 MM月dd 格式
     *
     * @param string 日期字符串
     * @return MM月dd
     */
    public static String FormatTime(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        String dcurrentTime = null;
        try {
            // Same seconds conversion as getDcurrentTime; the text is then read back as seconds
            // and formatted as MM月dd in Shanghai time, and Long.parseLong throws
            // NumberFormatException if parsing left the value null.
            dcurrentTime = String.valueOf(sdf.parse(string).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getUnixDateSecMin1(dcurrentTime);
    }

    /**
     * 日期字符串转为 MM/dd 格式
     *
     * @param string 日期字符串
     * @return MM/dd
     */
    public static String FormatTime2(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        String dcurrentTime = null;
        try {
            // Follows the same path as FormatTime; only the final pattern differs, giving MM/dd.
            dcurrentTime = String.valueOf(sdf.parse(string).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getUnixDateSecMin2(dcurrentTime);
    }


    public static String getCurrentTime(String dateFormat) {
        // A null pattern falls back to the full date-time pattern; any other text is passed
        // straight to DateFormat.
        if (dateFormat == null) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        return DateFormat.format(dateFormat, new java.util.Date(System.currentTimeMillis())).toString();
    }

    public static long getUnixTimeStamp() {
        // Integer division truncates, so a clock value of 1600000000999 ms gives 1600000000.
        return System.currentTimeMillis() / 1000;
    }

    public static long getUnixTimeStamp(java.util.Date date) {
        return date.getTime() / 1000;
    }

    public static int getAge(long unixTimeStamp) {
        // The argument is epoch seconds and is scaled to milliseconds before being subtracted from
        // now.
        java.util.Date birthDay = new java.util.Date(unixTimeStamp * 1000);
        java.util.Date today = new java.util.Date(System.currentTimeMillis());

        long s = today.getTime() - birthDay.getTime();
        // Years are counted as 365-day blocks and the cast truncates, so 3649 days gives 9 and
        // 3650 days gives 10.
        int age = (int) (s / 24 / 60 / 60 / 1000 / 365);

        return age;
    }

    public static int getSecondToNow(long unixTimeStamp) {
        java.util.Date someDay = new java.util.Date(unixTimeStamp * 1000);
        java.util.Date today = new java.util.Date(System.currentTimeMillis());

        long s = today.getTime() - someDay.getTime();
        // The result is whole seconds elapsed since the timestamp; a timestamp later than now
        // gives a negative number.
        int second = (int) (s / 1000);

        return second;
    }

    /**
     * Input is milliseconds. From 60 seconds it gives "mm:ss" behind "00:", and from 60 minutes it
     * gives "hh:mm:ss". For example, 3725000 ms gives 3725 s, m = 62, so the result is "01:02:05".
     * Below 60 seconds it gives "00:ss", e.g. 45000 gives "00:45".
     */
    public static String getDuration(long duration) {
        duration = duration / 1000;
        if (duration >= 60) {
            int m = (int) (duration / 60);
            if (m >= 60) {
                return get0Num(m / 60) + ":" + get0Num(m % 60) + ":" + get0Num((int) duration % 60);
            }
            return "00:" + get0Num(m) + ":" + get0Num((int) duration % 60);
        }

        return "00:" + get0Num((int) duration);
    }

    public static String get0Num(int i) {
        // Only values below 10 gain a leading zero: 7 becomes "07", while 12 stays "12".
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    public static String getUnixLongLongDate(String unixTimeStamp) {
        // This input is already epoch milliseconds, so it is not scaled, and the output keeps
        // three millisecond digits.
        Long uts = Long.parseLong(unixTimeStamp);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // Pinning Asia/Shanghai makes the text the same on any device, whatever its default zone;
        // the timestamp formatters below do the same.
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }



    public static String getUnixLongDate(String unixTimeStamp) {
        // The input is epoch seconds; multiplying by 1000 gives the milliseconds Date expects,
        // e.g. "1600000000" becomes 1600000000000.
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixLongDate2(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDate(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDate2(String unixTimeStamp) {
        // Unlike getUnixDate, this variant reads the input as milliseconds and does not scale it.
        Long uts = Long.parseLong(unixTimeStamp);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDateSecMin1(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDateSecMin2(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDateSecMin(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDateYear(String unixTimeStamp) {
        Long uts = 0L;
        // Strings shorter than 12 characters are taken as seconds and scaled; longer ones are
        // taken as milliseconds, so "1600000000" and "1600000000000" name the same instant.
        if (unixTimeStamp.length() < 12) {
            uts = Long.parseLong(unixTimeStamp) * 1000;
        } else {
            uts = Long.parseLong(unixTimeStamp);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDateMonth(String unixTimeStamp) {
        Long uts = 0L;
        // Uses the same length rule as getUnixDateYear to tell seconds from milliseconds.
        if (unixTimeStamp.length() < 12) {
            uts = Long.parseLong(unixTimeStamp) * 1000;
        } else {
            uts = Long.parseLong(unixTimeStamp);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDateDay(String unixTimeStamp) {
        Long uts = 0L;
        // Uses the same length rule again, so the year, month and day helpers agree on how they
        // read one input.
        if (unixTimeStamp.length() < 12) {
            uts = Long.parseLong(unixTimeStamp) * 1000;
        } else {
            uts = Long.parseLong(unixTimeStamp);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixDateMonDayHouMin(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getUnixShortDate(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getDate(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getDateSecMin(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getDateSecHour(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }
    public static String getDateMin(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("mm");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }
    public static String getDateSecond(String unixTimeStamp) {
        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("ss");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return formatter.format(new java.util.Date(uts));
    }

    public static String getEndTime(String unixTimeStamp) {
        // Today's MM-dd comes from the default zone, while the timestamp's MM-dd below is
        // formatted in Shanghai time; an exact match returns "今天 HH:mm" at once.
        String currentTime = DateFormat.format("MM-dd", new java.util.Date(System.currentTimeMillis())).toString();

        Long uts = Long.parseLong(unixTimeStamp) * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String p = formatter.format(new java.util.Date(uts));
        if (currentTime.equals(p)) {
            return "今天 " + getDateSecMin(unixTimeStamp);
        } else {
            // The current year, month and day come from a Calendar in the default zone; the month
            // is shifted by one because Calendar.MONTH counts from zero.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            int year1 = Integer.parseInt(getUnixDateYear(unixTimeStamp));
            int month1 = Integer.parseInt(getUnixDateMonth(unixTimeStamp));
            int day1 = Integer.parseInt(getUnixDateDay(unixTimeStamp));
            // A timestamp whose year is earlier than the current year, or whose month is earlier
            // than the current month, is shown as MM-dd without a time.
            if (year > year1) {
                return getUnixDateSecMin(unixTimeStamp);
            } else if (month > month1) {
                return getUnixDateSecMin(unixTimeStamp);
            }
            // Otherwise only the day-of-month gap decides. A gap of 0 gives "今天 HH:mm" and a gap
            // of 1 gives "昨天 HH:mm", e.g. now on the 5th and a timestamp on the 4th at 21:30 gives
            // "昨天 21:30". Any other gap gives "MM-dd HH:mm".
            if (day - day1 == 0) {
                return "今天 " + getDateSecMin(unixTimeStamp);
            } else if (day - day1 == 1) {
                return "昨天 " + getDateSecMin(unixTimeStamp);
            } else {
                return getUnixDateMonDayHouMin(unixTimeStamp);
            }
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH is zero-based, so adding one yields 1 for January through 12 for
        // December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    public static int getMillisecond() {
        return Calendar.getInstance().get(Calendar.MILLISECOND);
    }

    /**
     * 根据秒数转换时间
     *
     * @return hh:mm:ss
     */
    public static String getHHMMSS(String time) {

        String hour = "00";
        String minute = "00";
        String second = "00";
        // A null or blank input keeps all three parts at "00", giving "00:00:00"; non-numeric text
        // makes Integer.valueOf throw NumberFormatException.
        if (time != null && !time.trim().equals("")) {
            int ss = Integer.valueOf(time);
            // The input is seconds: 3725 gives hour 1 and remainder 125, then minute 2 and second
            // 5, so the result is "01:02:05" after padding.
            hour = "" + ss / 3600;
            int temp = ss % 3600;
            minute = "" + (temp) / 60;
            second = "" + (temp) % 60;
        }
        // Padding applies only to one-character parts, so hours of 100 or more keep all their
        // digits.
        if (hour.length() <= 1)
            hour = "0" + hour;
        if (minute.length() <= 1)
            minute = "0" + minute;
        if (second.length() <= 1)
            second = "0" + second;
        return hour + ":" + minute + ":" + second;
    }

    //将字符串转为时间戳
    public static long dateToStamp(String s) throws Exception {
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing uses the default time zone and the result is in milliseconds; parse failures
        // reach the caller through the throws clause.
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    //将时间戳转为字符串
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //毫秒级
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * 计算两个时间的时间差
     */
    public static String getDatePoor(long endTime, long startTime) {
        // The difference is in milliseconds and leftover seconds are dropped: 90061000 ms is 1
        // day, 1 hour, 1 minute and 1 second, giving "1天1小时1分钟".
        long diff = endTime - startTime;

        // 1000 * 60 * 60 * 24 is 86400000, which fits in an int, so the constant does not overflow
        // before being combined with the long.
        long day = diff / (1000 * 60 * 60 * 24);           //计算两个时间中差多少天
        long hour = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);         //计算两个时间中差多少小时
        long min = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);       //计算两个时间中差多少分钟
        return day + "天" + hour + "小时" + min + "分钟";
    }

    public static String getDatePoor(long endTime) {
        // The single argument is itself a duration in milliseconds. Each step takes the quotient
        // for one unit and keeps the remainder for the next, so 90061000 gives "1天1小时1分钟1秒".
        long diff = endTime;

        long day = diff / (1000 * 60 * 60 * 24);           //计算两个时间中差多少天
        diff = diff % (1000 * 60 * 60 * 24);
        long hour = diff / (1000 * 60 * 60);         //计算两个时间中差多少小时
        diff = diff % (1000 * 60 * 60);
        long min = diff / (1000 * 60);       //计算两个时间中差多少分钟
        diff = diff % (1000 * 60);
        long sec = diff / 1000;
        return day + "天" + hour + "小时" + min + "分钟" + sec + "秒";
    }


    /**
     * 日期格式转换
     *
     * @param dates 日期字符串
     * @param fromFormat 转换前的格式
     * @param toFormat 转换后的格式
     * @return String 日期
     *
     */
    public static String Date2Date(String dates, String fromFormat, String toFormat){
        String timeStamp = "";

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(fromFormat);
            // The input is parsed in the default zone but rendered in Shanghai time, so hours can
            // differ on devices set to another zone; any exception leaves the empty string as the
            // result.
            Long uts = formatter.parse(dates).getTime();

            SimpleDateFormat toformatter = new SimpleDateFormat(toFormat);
            toformatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

            timeStamp = toformatter.format(new java.util.Date(uts));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 传入含星期的参数转换成 周x
     */
    public static String getWeek(int w) {
        String week = "";
        // 1.和当前日期设置相关方法，获取当前的真实的系统时间
        Date date = new Date();
        // 2.日历相关的类
        Calendar cal = Calendar.getInstance();
        // 3.将毫秒值设置到日历中
        cal.setTimeInMillis(System.currentTimeMillis());
        // 4.将日历设置到某一个时间
        cal.setTime(date);
        // dayOfWeek 偏移周 1 星期日 2-7 星期一到星期六
        switch ((cal.get(Calendar.DAY_OF_WEEK) + w) % 7) {
            case 0:
                week = "周六";
                break;
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
        }
        return week;
    }

    /**
     * 获取 XXXX-XX-XX 是否是周几
     *
     * @param dirDate 指定日期
     */
    public static String getWeek(String dirDate) {
        String week = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, the exception is printed and the calendar keeps the current time,
            // so today's weekday is returned.
            cal.setTime(df.parse(dirDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK holds exactly one value from 1 to 7, so only one check matches and week gets
        // a single label.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "周日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "周一";

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "周二";

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "周三";

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "周四";

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "周五";

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "周六";

        }
        return week;
    }

    public static int getWeekNum(String dirDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // As in getWeek, a parse failure leaves the calendar at the current time, so today's
            // weekday is numbered.
            cal.setTime(df.parse(dirDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cal.get(Calendar.DAY_OF_WEEK);
        int weekNum = 0;
        // Monday to Saturday map to 1 through 6; Sunday matches no check and stays 0.
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            weekNum = 1;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            weekNum = 2;

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            weekNum = 3;

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            weekNum = 4;

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            weekNum = 5;

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            weekNum = 6;

        }
        return weekNum;
    }


    public static String YearDate2Date(String dates, String format) {
        String timeStamp = "";

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // The input must match yyyy-MM-dd and is parsed in the default zone. The output uses
            // the caller's pattern in Shanghai time, and any exception returns the empty string.
            Long uts = formatter.parse(dates).getTime();

            SimpleDateFormat toformatter = new SimpleDateFormat(format);
            toformatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

            timeStamp = toformatter.format(new java.util.Date(uts));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }


    public static String getTime(String date) {
        String formatHh = Date2Date(date, "yyyy-MM-dd HH:mm:ss", "HH");
        if (TextUtil.isNotEmpty(formatHh)) {
            Integer.valueOf(formatHh).intValue();
        }
        // The result is the HH:mm part of a yyyy-MM-dd HH:mm:ss string, or the empty string when
        // Date2Date cannot parse it.
        return Date2Date(date, "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }

    public static String weekTransform(int built_in_week) {
        // Numbering starts with Monday as 1 and ends with Sunday (周天) as 7, unlike Calendar's
        // Sunday-first order; values outside 1 to 7 give the empty string.
        switch (built_in_week) {
            case 1: return "周一";
            case 2: return "周二";
            case 3: return "周三";
            case 4: return "周四";
            case 5: return "周五";
            case 6: return "周六";
            case 7: return "周天";
            default: return "";
        }
    }
}

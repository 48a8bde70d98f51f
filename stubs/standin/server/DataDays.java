// Part of the stand-in server: moves the dates of its data files to the day of the request. The
// files are written as of DATA_DAY; each date in them (2026-12-16, "12-16", "12/16", 12月16日) and
// weekday (周三, 星期三) moves by the days from DATA_DAY to the device clock's day. A publishTime or createTime
// (epoch millis) moves by the time from DATA_DAY's noon in Beijing to when the server first reads
// its data: an article written as published minutes before that noon was so before that read.
package standin.server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DataDays {

    /** The day the data files call today. */
    private static final LocalDate DATA_DAY = LocalDate.of(2026, 12, 16);
    private static final long MOVED_MILLIS = System.currentTimeMillis()
            - DATA_DAY.atTime(12, 0).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    private static final String WEEK = "一二三四五六日";
    private static final Pattern DATE = Pattern.compile(
            "\\d{4}-\\d{2}-\\d{2}|(?<=\")\\d{2}[-/]\\d{2}(?=\")|\\d{1,2}月\\d{1,2}日|(?<=周|星期)[一二三四五六日]|(?<=\"(publishTime|createTime)\": ?)\\d{13}");

    private DataDays() {
    }

    static String shift(String data) {
        long days = ChronoUnit.DAYS.between(DATA_DAY, LocalDate.now());
        Matcher m = DATE.matcher(data);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, shift(m.group(), days));
        }
        return m.appendTail(out).toString();
    }

    private static String shift(String date, long days) {
        if (date.length() == 13) {
            return String.valueOf(Long.parseLong(date) + MOVED_MILLIS);
        }
        if (date.length() == 1) {
            return String.valueOf(WEEK.charAt((int) Math.floorMod(WEEK.indexOf(date) + days, 7L)));
        }
        String pattern = date.length() == 10 ? "uuuu-MM-dd" : date.contains("月") ? "M月d日" : "MM" + date.charAt(2) + "dd";
        DateTimeFormatter format = new DateTimeFormatterBuilder().appendPattern(pattern)
                .parseDefaulting(ChronoField.YEAR, DATA_DAY.getYear()).toFormatter();
        return format.format(LocalDate.parse(date, format).plusDays(days));
    }
}

/*
 * Formats a lunar month and day as Chinese text, such as 正月初一, using two fixed lookup tables.
 * getLunarDate clamps the month to 1 to 12 and the day to 1 to 30 before looking them up, so the
 * lookups always find an entry. A leap month gets the 闰 prefix before the month name.
 */
package com.belvelor.xingkong.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 农历显示工具类
 */
public class LunarUtils {
	// 农历日转化
	private static Map<Integer, String> dayMap = new HashMap<Integer, String>() {
		// The anonymous HashMap subclass is Serializable, so it declares its own serialVersionUID.
		private static final long serialVersionUID = 1L;
		{
			put(1, "初一");
			put(2, "初二");
			put(3, "初三");
			put(4, "初四");
			put(5, "初五");
			put(6, "初六");
			put(7, "初七");
			put(8, "初八");
			put(9, "初九");
			put(10, "初十");
			put(11, "十一");
			put(12, "十二");
			put(13, "十三");
			put(14, "十四");
			put(15, "十五");
			put(16, "十六");
			put(17, "十七");
			put(18, "十八");
			put(19, "十九");
			put(20, "二十");
			put(21, "廿一");
			put(22, "廿二");
			put(23, "廿三");
			put(24, "廿四");
			put(25, "廿五");
			put(26, "廿六");
			put(27, "廿七");
			put(28, "廿八");
			put(29, "廿九");
			put(30, "三十");
		}
	};

	// 农历月转化
	private static Map<Integer, String> monthMap = new HashMap<Integer, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(1, "正月");
			put(2, "二月");
			put(3, "三月");
			put(4, "四月");
			put(5, "五月");
			put(6, "六月");
			put(7, "七月");
			put(8, "八月");
			put(9, "九月");
			put(10, "十月");
			put(11, "冬月");
			put(12, "腊月");
		}
	};

	/**
	 * For example, (year, 12, 0, true) clamps the day to 1 and returns "闰腊月初一". (year, 13, 31,
	 * false) clamps to month 12 and day 30 and returns "腊月三十".
	 */
	public static String getLunarDate(int year, int month, int day,
			boolean isLeap) {
		String monthStr = "";
		// The leap prefix is added before the month name so it reads first in the result.
		if (isLeap) {
			monthStr += "闰";
		}
		// The month is clamped to the table's keys 1 to 12, so monthMap.get never returns null,
		// which would otherwise be appended as the text "null".
		if (month < 1) {
			month = 1;
		}
		if (month > 12) {
			month = 12;
		}

		monthStr += monthMap.get(month);

		// The day is clamped to 1 to 30 for the same reason: every value then has a dayMap entry.
		if (day < 1) {
			day = 1;
		}
		if (day > 30) {
			day = 30;
		}

		String dayStr = "";
		dayStr += dayMap.get(day);
		return monthStr + dayStr;
	}
}

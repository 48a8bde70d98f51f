/*
 * Maps a weather reading to a severity level, and that level to a display colour and a Chinese
 * description. Color.metadata creates a Picker for one kind of reading, and its constructor fills
 * a level-to-text map and a level-to-colour map. value turns a number into a level, and getColor
 * and getText look that level up. Calls must chain in that order, because the level stays null
 * until value runs.
 */
package com.belvelor.xingkong.utils;

import java.util.HashMap;
import java.util.Map;

public class Color {

	private static final String GREEN = "#45C569";

	private static final String BLUE = "#1F7FFB";

	private static final String ORANGE = "#FD8F48";

	private static final String RED = "#D31212";

	/**
	 * Each call builds a new Picker with fresh maps, so callers never share state.
	 */
	public static Picker metadata(Metadata metadata) {
		return new Picker(metadata);
	}


	/**
	 * 测试用例
	 */
	public static void main(String[] args) {
		// 250 is above 200 and at most 300, so this gives AQI level 5: the red colour and 重度污染.
		String color = Color.metadata(Metadata.AQI).value(250).getColor();
		String text = Color.metadata(Metadata.AQI)	.value(250).getText();
		System.out.println("color = " + color);
		System.out.println("text = " + text);
	}

	public enum Metadata {
		AQI,
		WIND,
		UV,
		VISIBILITY,
		PRESSURE
	}

	public static class Picker {
		private final Metadata metadata;

		/**
		 * Null until value is called. After that it keeps the last computed level, so a reused
		 * Picker answers for the latest value only.
		 */
		private Integer level;
		private Map<Integer, String> textMap;
		private Map<Integer, String> colorMap;

		/**
		 * For each kind, levels start at 1 and the two maps share the same keys. A level with no
		 * entry makes both getters return null.
		 */
		public Picker(Metadata metadata) {
			this.metadata = metadata;
			// 初始化数据
			switch (metadata) {
				case AQI:
					textMap = new HashMap<Integer, String>() {{
						put(1, "空气优质");
						put(2, "空气良好");
						put(3, "轻度污染");
						put(4, "中度污染");
						put(5, "重度污染");
						put(6, "严重污染");
					}};
					colorMap = new HashMap<Integer, String>() {{
						put(1, GREEN);
						put(2, BLUE);
						put(3, ORANGE);
						put(4, ORANGE);
						put(5, RED);
						put(6, RED);
					}};
					break;
				case WIND:
					textMap = new HashMap<Integer, String>() {{
						put(1, "静烟直上");
						put(2, "烟示风向");
						put(3, "感觉有风");
						put(4, "旌旗展开");
						put(5, "吹起尘土");
						put(6, "小树摇摆");
						put(7, "电线有声");
						put(8, "步行困难");
						put(9, "折毁树枝");
						put(10, "小损房屋");
						put(11, "拔起树木");
						put(12, "损毁重大");
						put(13, "摧毁极大");
					}};
					colorMap = new HashMap<Integer, String>() {{
						put(1, GREEN);
						put(2, GREEN);
						put(3, GREEN);
						put(4, BLUE);
						put(5, BLUE);
						put(6, BLUE);
						put(7, ORANGE);
						put(8, ORANGE);
						put(9, ORANGE);
						put(10, RED);
						put(11, RED);
						put(12, RED);
						put(13, RED);

					}};
					break;
				case UV:
					textMap = new HashMap<Integer, String>() {{
						put(1, "无需防晒");
						put(2, "建议防晒");
						put(3, "需要防晒");
						put(4, "务必防晒");
					}};
					colorMap = new HashMap<Integer, String>() {{
						put(1, GREEN);
						put(2, BLUE);
						put(3, ORANGE);
						put(4, RED);
					}};
					break;
				case VISIBILITY:
					textMap = new HashMap<Integer, String>() {{
						put(1, "视野清晰");
						put(2, "视野正常");
						put(3, "视野较差");
						put(4, "视野极差");
					}};
					colorMap = new HashMap<Integer, String>() {{
						put(1, GREEN);
						put(2, BLUE);
						put(3, ORANGE);
						put(4, RED);
					}};
					break;
				case PRESSURE:
					textMap = new HashMap<Integer, String>() {{
						put(1, "气压较低");
						put(2, "气压正常");
						put(3, "气压较高");
					}};
					colorMap = new HashMap<Integer, String>() {{
						put(1, ORANGE);
						put(2, BLUE);
						put(3, ORANGE);
					}};
					break;
				default:
					textMap = new HashMap<>();
					colorMap = new HashMap<>();
				break;
			}
		}

		/**
		 * Every bound is an inclusive upper limit, checked in ascending order. A null value throws
		 * a NullPointerException when it is unboxed.
		 */
		public Picker value(Integer value) {
			switch (metadata) {
				case AQI:
					// 0   - 50（优质）
					// 51  - 100 （良好）
					// 101 - 150 （轻度）
					// 151 - 200 （中度）
					// 201 - 300 （重度）
					// 高于300（严重）
					if (value <= 50) {
						level = 1;
					} else if (value <= 100) {
						level = 2;
					} else if (value <= 150) {
						level = 3;
					} else if (value <= 200) {
						level = 4;
					} else if (value <= 300) {
						level = 5;
					} else  {
						level = 6;
					}
					break;
				case WIND:
					// The level is the value plus one, capped at 13: 0 gives 1, 5 gives 6, and 12
					// or more gives 13. A negative value gives a level with no map entry.
					level = Math.min(value + 1, 13);
					break;
				case UV:
					// 0-5(无需防晒)
					// 5-6(建议防晒)
					// 6-10(需要防晒)
					// 10以上(务必防晒)
					if (value <= 5) {
						level = 1;
					} else if (value <= 6) {
						level = 2;
					} else if (value <= 10) {
						level = 3;
					} else {
						level = 4;
					}
					break;
				case VISIBILITY:
					// 0-1(视野极差)
					// 1-10(视野较差)
					// 10-20(视野正常)
					// 20以上(视野清晰)
					if (value <= 1) {
						// Visibility runs the other way, so the smallest values get the highest
						// level. For example, 15 is above 10 and at most 20, which gives level 2.
						level = 4;
					} else if (value <= 10) {
						level = 3;
					} else if (value <= 20) {
						level = 2;
					} else {
						level = 1;
					}
					break;
				case PRESSURE:
					// 900以下（气压较低)
					// 900-1100（气压正常）
					// 1100以上（气压较高）
					if (value <= 900) {
						// For example, 1013 is above 900 and at most 1100, which gives level 2 and
						// blue. Both outer levels use orange.
						level = 1;
					} else if (value <= 1100) {
						level = 2;
					} else {
						level = 3;
					}
					break;
				default:
					break;
			}
			return this;
		}

		/**
		 * 获取对应的颜色
		 */
		public String getColor() {
			return level == null ? null : colorMap.get(level);
		}

		/**
		 * 获取对应的描述
		 */
		public String getText() {
			return level == null ? null : textMap.get(level);
		}
	}
}

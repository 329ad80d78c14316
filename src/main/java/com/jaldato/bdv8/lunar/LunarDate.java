/*
 * Converts a Gregorian day into its lunar cycle year, month, day and leap flag using
 * ChineseCalendar, then builds Chinese labels from fixed name tables. The constructor fills in
 * today, so setDate must be called before the labels are read for any other day.
 */
package com.jaldato.bdv8.lunar;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Chinese lunar date of a Gregorian day, worked out with the platform's ChineseCalendar.
 */
public class LunarDate {

	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉",
			"戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗",
			"猪" };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬",
			"腊" };
	private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private int cycleYear = 1;
	private int month = 1;
	private int day = 1;
	private boolean leapMonth = false;

	public LunarDate() {
		setDate(new Date());
	}

	/**
	 * date is yyyy-MM-dd text (month and day may be unpadded).
	 */
	public void setDate(String date) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing rejects out-of-range values such as month 13 with a ParseException
		// instead of rolling them into the next year.
		format.setLenient(false);
		setDate(format.parse(date));
	}

	private void setDate(Date date) {
		ChineseCalendar cal = new ChineseCalendar();
		cal.setTime(date);
		// ChineseCalendar.YEAR is the year within the sixty-year cycle, from 1 to 60.
		cycleYear = cal.get(ChineseCalendar.YEAR);
		// MONTH starts at zero, so one is added here; getMonthLabel subtracts it again to index
		// MONTHS.
		month = cal.get(ChineseCalendar.MONTH) + 1;
		day = cal.get(ChineseCalendar.DAY_OF_MONTH);
		leapMonth = cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/**
	 * Year name and zodiac animal, then month and day, e.g. 甲午年(马年)八月初五.
	 */
	public String getDescription() {
		// For cycle year 31: the index is 30, the stem is 30 % 10 = 0 (甲), the branch is 30 % 12 =
		// 6 (午) and the animal is 马, which gives 甲午年(马年).
		int index = (cycleYear - 1) % 60;
		return STEMS[index % 10] + BRANCHES[index % 12] + "年(" + ANIMALS[index % 12] + "年)"
				+ getMonthLabel() + getDayName();
	}

	/**
	 * Label of a calendar cell: the month name on the first day of a month, else the day name.
	 */
	public String getDayLabel() {
		return day == 1 ? getMonthLabel() : getDayName();
	}

	private String getMonthLabel() {
		return (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月";
	}

	private String getDayName() {
		// The table rule would turn day 10 into 十十 and day 20 into 廿十, so the round days are named
		// directly.
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		String[] tens = { "初", "十", "廿", "三" };
		// day / 10 picks the tens prefix and (day - 1) % 10 picks the unit: day 5 gives 初五, day 15
		// gives 十五 and day 23 gives 廿三.
		return tens[day / 10] + DAY_UNITS[(day - 1) % 10];
	}
}

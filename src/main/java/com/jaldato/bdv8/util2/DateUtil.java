/*
 * Static helpers that format and parse dates with SimpleDateFormat, compare calendar days, measure
 * gaps in minutes, days and whole years, and find the first and last day of a month, quarter or
 * year. The many format overloads chain down to formatDate(Date, String), which builds a new
 * formatter per call. Parsing helpers return null instead of throwing, and the range helpers
 * always return that day at 00:00:00.000.
 */
package com.jaldato.bdv8.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：格式化、解析、比较与区间计算
 */
public final class DateUtil {

	public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE = "yyyy-MM-dd";
	public static final String STAMP = "yyyyMMddHHmmss";

	private DateUtil() {
	}

	/** 按格式格式化当前时间 */
	public static String formatNow(String pattern) {
		return formatDate(new Date(), pattern);
	}

	/** 当前时间，yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDateTime() {
		return formatNow(DATE_TIME);
	}


	public static String format(Calendar calendar, String pattern) {
		return formatDate(calendar.getTime(), pattern);
	}


	public static String formatDate(Calendar calendar, String pattern) {
		return format(calendar, pattern);
	}

	/** 日期时间，yyyy-MM-dd HH:mm:ss */
	public static String format(Date date) {
		return formatDate(date, DATE_TIME);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 时间戳形式，如20140301123059，用作文件名或编号 */
	public static String formatDate(Date date) {
		return formatDate(date, STAMP);
	}

	public static String formatTimestamp(Date date) {
		return formatDate(date);
	}

	public static String toIdString(Date date) {
		return formatDate(date);
	}

	/** 把日期字符串转成给定格式，解析失败时原样返回 */
	public static String reformatDate(String date, String pattern) {
		Date d = parseDate(date, pattern);
		// The text is parsed and written back with the same pattern, so a lenient parse such as
		// "2014-2-3" with yyyy-MM-dd comes out as "2014-02-03".
		return d == null ? date : formatDate(d, pattern);
	}

	/** 解析日期，失败时返回null */
	public static Date parseDate(String date, String pattern) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			// Only ParseException is caught: a malformed string gives null, while an invalid
			// pattern still throws IllegalArgumentException.
			return null;
		}
	}

	/** 解析 yyyy-MM-dd HH:mm:ss 格式的时间 */
	public static Date parseDate(String date) {
		return parseDate(date, DATE_TIME);
	}

	/** 解析为Calendar，失败时返回null */
	public static Calendar parseCalendar(String date, String pattern) {
		Date d = parseDate(date, pattern);
		if (d == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		return cal;
	}


	private static boolean sameDay(Calendar a, Calendar b) {
		// Year and day-of-year together name one calendar day, so the time of day is ignored.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isToday(Calendar calendar) {
		return calendar != null && sameDay(calendar, Calendar.getInstance());
	}

	public static boolean isYesterday(Calendar calendar) {
		Calendar yesterday = Calendar.getInstance();
		// Subtracting a day from now rolls across month and year borders, so on 1 March the
		// comparison day is the last day of February.
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		return calendar != null && sameDay(calendar, yesterday);
	}

	/** 两个时间相差的分钟数（第二个减第一个） */
	public static long getInterval(Date from, Date to) {
		// Integer division truncates toward zero: 90 seconds apart gives 1, and a 'to' earlier
		// than 'from' gives a negative count.
		return (to.getTime() - from.getTime()) / (60 * 1000L);
	}


	/** 两个日期相差的天数（第一个减第二个） */
	public static long diffDays(Calendar c1, Calendar c2) {
		// Plain milliseconds divided by one day and truncated, so 36 hours apart gives 1 and the
		// times of day matter.
		return (c1.getTimeInMillis() - c2.getTimeInMillis()) / (24 * 60 * 60 * 1000L);
	}

	/** 比较两个时间：前者早于、等于、晚于后者时返回-1、0、1 */
	public static int compare(Date d1, Date d2) {
		return d1.compareTo(d2);
	}

	/** 两个日期之间相隔的整年数（周岁），与参数先后无关 */
	public static int yearsBetween(Date d1, Date d2) {
		Calendar early = Calendar.getInstance();
		Calendar late = Calendar.getInstance();
		if (d1.before(d2)) {
			early.setTime(d1);
			late.setTime(d2);
		} else {
			early.setTime(d2);
			late.setTime(d1);
		}
		// Starts from the difference in years and takes one off when the later date has not yet
		// reached the earlier one's month and day: 2000-03-15 to 2010-03-14 gives 10 - 1 = 9.
		int years = late.get(Calendar.YEAR) - early.get(Calendar.YEAR);
		if (late.get(Calendar.MONTH) < early.get(Calendar.MONTH)
				|| (late.get(Calendar.MONTH) == early.get(Calendar.MONTH)
				&& late.get(Calendar.DAY_OF_MONTH) < early.get(Calendar.DAY_OF_MONTH))) {
			years--;
		}
		return years;
	}

	private static Date startOfDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/** 所在季度的第一天 */
	public static Date getPeriodStart(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Integer division rounds the zero-based month down to its quarter's first: May (4) gives
		// 4/3*3 = 3, which is April.
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return startOfDay(cal);
	}

	/** 所在季度的最后一天 */
	public static Date getPeriodEnd(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getPeriodStart(date));
		// Two months after the quarter's first month is its last, so May leads to April, then
		// June, and the result is 30 June at midnight.
		cal.add(Calendar.MONTH, 2);
		return getMonthEnd(cal.getTime());
	}

	/** 所在月的第一天 */
	public static Date getMonthStart(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return startOfDay(cal);
	}

	/** 所在月的最后一天 */
	public static Date getMonthEnd(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// getActualMaximum follows the month and the leap year, giving 29 for February in a leap
		// year.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return startOfDay(cal);
	}

	/** 某年的第一天 */
	public static Date getYearStart(int year) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, Calendar.JANUARY, 1);
		return startOfDay(cal);
	}

	/** 某年的最后一天 */
	public static Date getYearEnd(int year) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, Calendar.DECEMBER, 31);
		return startOfDay(cal);
	}
}

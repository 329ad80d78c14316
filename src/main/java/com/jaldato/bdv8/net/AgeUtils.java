/*
 * Turns the free-text period and payment-term strings of a DataContainer.Policy into whole years,
 * and writes an end date back onto the policy. Each method checks the text in the same order: a
 * number before 年, a 终身 lifetime marker, then a 至…岁 'up to age' span, with the first match
 * winning. Ages come from yearsBetween, and lifetime cover counts up to age 100.
 */
package com.jaldato.bdv8.net;

import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;
import java.util.Date;

public final class AgeUtils
{
	/**
	 * Returns the covered years for policy.period at the given age, or 0 for a null or unmatched
	 * period; with age 30, '20年' gives 20, '终身保障' gives 100 - 30 = 70 and '至70岁' gives 70 - 30 =
	 * 40.
	 */
	public static int parseAge(DataContainer.Policy policy, int age)
	{
		DateUtil.normalize(DateUtil.format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");

		int year = 0;

		if (policy.period != null)
			try
			{
				// 1年
				if (policy.period.contains("年") && !policy.period.startsWith("年"))
				{
					String number = policy.period.substring(0, policy.period.indexOf("年"));
					if (number != null)
						year = Integer.parseInt(number);
				}
				// 终身保障
				else if (policy.period.contains("终身"))
				{
					year = 100 - age;
				}
				// 至**岁
				else if (policy.period.contains("至") && policy.period.contains("岁"))
				{
					String number = policy.period.substring(policy.period.indexOf("至") + +1, policy.period.indexOf("岁"));
					int yourAge = 1 + age;
					if (number != null)
						yourAge = Integer.parseInt(number);

					// A target age below the current age leaves 1, while a parse failure above
					// jumps to the catch before this line and leaves 0.
					year = 1;
					if (yourAge >= age)
						year = yourAge - age;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		return year;
	}

	/**
	 * Sets policy.endDate to policy.startDate plus the span named by policy.period; a null period
	 * leaves endDate untouched. Any failure adds one year to whatever the calendar holds, which is
	 * the current time if startDate could not be read.
	 */
	public static void computeEndDate(DataContainer.Policy policy, String nowDate, String birthDate)
	{
		Date date;

		int age = yearsBetween(birthDate, nowDate);

		if (policy.period != null)
		{
			Calendar calendar = Calendar.getInstance();
			try
			{
				date = DateUtil.parseCalendar(policy.startDate, "yyyy-MM-dd");
				calendar.setTime(date);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				// 1年
				if (policy.period.contains("年") && !policy.period.startsWith("年"))
				{
					String number = policy.period.substring(0, policy.period.indexOf("年"));
					int year = 1;
					if (number != null)
						year = Integer.parseInt(number);
					calendar.add(Calendar.YEAR, year);
				}
				// 终身保障
				else if (policy.period.contains("终身"))
				{
					int year = 100 - age;
					calendar.add(Calendar.YEAR, year);
				}
				// 至**岁
				else if (policy.period.contains("至") && policy.period.contains("岁"))
				{
					String number = policy.period.substring(policy.period.indexOf("至") + 1, policy.period.indexOf("岁"));
					int yourAge = 1 + age;
					if (number != null)
						yourAge = Integer.parseInt(number);
					int day = 1;
					if (yourAge >= age)
						day = yourAge - age;
					calendar.add(Calendar.YEAR, day);
				}
				else if (policy.period.contains("月"))
				{
					// The text before 月 must be digits only: '6月' adds six months, but '6个月' fails
					// to parse and the catch adds one year; since 年 is tested first, '1年6月' is
					// read as one year.
					String number = policy.period.substring(0, policy.period.indexOf("月"));
					int month = 6;
					if (number != null)
						month = Integer.parseInt(number);

					calendar.add(Calendar.MONTH, month);
					
				}
				else if (policy.period.contains("天"))
				{
					String number = policy.period.substring(0, policy.period.indexOf("天"));
					int month = 6;
					if (number != null)
						month = Integer.parseInt(number);

					calendar.add(Calendar.DAY_OF_MONTH, month);
					
				}
				else
				{
					calendar.add(Calendar.YEAR, 1);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				calendar.add(Calendar.YEAR, 1);
			}
			StringBuilder endDate = new StringBuilder();
			endDate.append(calendar.get(Calendar.YEAR)).append("-");
			// Calendar.MONTH is zero-based, so index 2 is written as '03'.
			endDate.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1)).append("-");
			endDate.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
			policy.endDate = endDate.toString();
		}
	}

	/**
	 * Returns the payment years for policy.payTerm, with the age taken from the two yyyy-MM-dd
	 * strings. A null payTerm or a '至…岁' target below the current age gives 0; lump-sum (趸 or 一),
	 * month, day and unknown terms give 1.
	 */
	public static int parseTerm(DataContainer.Policy policy, String nowDate, String birthDate)
	{

		int age = yearsBetween(birthDate, nowDate);
		int term = 0;

		if (policy.payTerm != null)
			try
			{
				// 1年
				if (policy.payTerm.contains("年") && !policy.payTerm.startsWith("年"))
				{
					String number = policy.payTerm.substring(0, policy.payTerm.indexOf("年"));
					term = Integer.parseInt(number);
				}
				// 终身保障
				else if (policy.payTerm.contains("终身"))
				{
					term = 100 - age;
				}
				// 至**岁
				else if (policy.payTerm.contains("至") && policy.payTerm.contains("岁"))
				{
					// If 岁 comes before 至, substring throws StringIndexOutOfBoundsException, which
					// the NumberFormatException handler does not catch.
					String number = policy.payTerm.substring(policy.payTerm.indexOf("至") + 1, policy.payTerm.indexOf("岁"));
					int yourAge = Integer.parseInt(number);

					if (yourAge >= age)
						term = yourAge - age;
				}
				else if (policy.payTerm.contains("趸") || policy.payTerm.contains("一"))
					term = 1;
				else if (policy.payTerm.contains("天") || policy.payTerm.contains("月"))
					term = 1;
				else
					term = 1;
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
				term = 1;
			}

		return term;
	}

	/**
	 * Same rules as parseTerm, but the age is passed in, so no dates are parsed.
	 */
	public static int parseTermFromAge(DataContainer.Policy policy, int age)
	{
		int term = 0;

		if (policy.payTerm != null)
			try
			{
				// 1年
				if (policy.payTerm.contains("年") && !policy.payTerm.startsWith("年"))
				{
					String number = policy.payTerm.substring(0, policy.payTerm.indexOf("年"));
					term = Integer.parseInt(number);
				}
				// 终身保障
				else if (policy.payTerm.contains("终身"))
				{
					term = 100 - age;
				}
				// 至**岁
				else if (policy.payTerm.contains("至") && policy.payTerm.contains("岁"))
				{
					String number = policy.payTerm.substring(policy.payTerm.indexOf("至") + 1, policy.payTerm.indexOf("岁"));
					int yourAge = Integer.parseInt(number);

					if (yourAge >= age)
						term = yourAge - age;
				}
				else if (policy.payTerm.contains("趸") || policy.payTerm.contains("一"))
					term = 1;
				else if (policy.payTerm.contains("天") || policy.payTerm.contains("月"))
					term = 1;
				else
					term = 1;
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
				term = 1;
			}

		return term;
	}

	public static int yearsBetween(String birthDate, String nowDate)
	{
		// Returned when either date fails to parse or the current year is before the birth year.
		int age = 30;
		Date now = null;
		Date birth = null;
		try
		{
			now = DateUtil.parseCalendar(nowDate, "yyyy-MM-dd");
			birth = DateUtil.parseCalendar(birthDate, "yyyy-MM-dd");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (birth != null && now != null)
			if (now.getYear() - birth.getYear() >= 0)
			age = DateUtil.yearsBetween(now, birth);

		return age;
	}
}

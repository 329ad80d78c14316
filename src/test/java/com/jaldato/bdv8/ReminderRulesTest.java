/*
 * Calls DataContainer.refreshCustomerSchedules directly, without screens. The reminder settings
 * are saved through CustomerManager, then one customer gets two policies and the refresh runs
 * twice. The resulting schedule events are found by policy number and checked by date, subject and
 * text. A second customer is born thirty years before the 1st of next month, which tests the
 * birthday greeting. The expected outcome depends on whether next month lies in the next year, so
 * the test holds on any run date.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.CustomerManager;
import com.jaldato.bdv8.im.manager.ListViewConfig;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

	/**
	 * Renewal reminders fall the set number of days before the policy's next anniversary, across a year end and a
	 * February month end; a birthday greeting before a birthday on the 1st falls in the month before, or, when that
	 * birthday is next year's, waits for next year's run; reruns add nothing twice.
	 */
	@Test
	public void reminderDatesAcrossMonthAndYearEnds() {
		DataContainer data = DataContainer.getInstance(RuntimeEnvironment.getApplication());
		ListViewConfig settings = CustomerManager.getInstance(RuntimeEnvironment.getApplication()).loadRemindSettings();
		// With pageSize 3 and pageCount 2 saved, the expected dates below sit three days before
		// each premium date and two days before the birthday.
		settings.pageSize = 3;
		settings.pageCount = 2;
		CustomerManager.saveRemindSettings(settings);
		long holder = FollowUpTest.addCustomer("周九", "1980-06-15");
		DataContainer.Policy yearEnd = WorkLogTest.policy(holder, "P2021000001", "2021-01-02", 1000);
		// Three instalments are paid, so the reminder is for the fourth, due 2021-01-02 plus three
		// years, on 2024-01-02; three days earlier is 2023-12-30, across the year end.
		yearEnd.payTimes = 3;
		data.insertPolicy(yearEnd);
		// Its expected reminder, 2023-02-26, is 2023-03-01 less three days, across February's
		// 28-day end.
		DataContainer.Policy february = WorkLogTest.policy(holder, "P2022000002", "2022-03-01", 500);
		data.insertPolicy(february);

		data.refreshCustomerSchedules();
		// The refresh runs twice; the count of 2 below shows the second run added nothing.
		data.refreshCustomerSchedules();

		ArrayList<DataContainer.ScheduleEvent> events = data.queryAllSchedulesByCustomer(holder);
		assertEquals(2, events.size());
		DataContainer.ScheduleEvent first = byPolicy(events, "P2021000001");
		assertEquals("2023-12-30", first.date);
		assertEquals("续费提醒", first.subject);
		assertEquals("保单尾号0001第4期保费1000.0元", first.introduction);
		assertEquals("2023-02-26", byPolicy(events, "P2022000002").date);

		Calendar birthday = Calendar.getInstance();
		// Setting day 1 after adding a month gives next month's 1st; if that month is January, the
		// year has moved on.
		birthday.add(Calendar.MONTH, 1);
		birthday.set(Calendar.DAY_OF_MONTH, 1);
		boolean nextYear = birthday.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR);
		birthday.add(Calendar.YEAR, -30);
		long born = FollowUpTest.addCustomer("吴十", DataContainer.formatDate(birthday.getTime()));
		data.refreshCustomerSchedules();
		ArrayList<DataContainer.ScheduleEvent> greetings = data.queryAllSchedulesByCustomer(born);
		// A birthday in next year gets no greeting from this run; otherwise there is one greeting,
		// two days before the 1st.
		if (nextYear) {
			assertTrue(greetings.isEmpty());
		} else {
			Calendar due = Calendar.getInstance();
			// The second-to-last day of this month: in a 30-day month, the 29th, two days before
			// next month's 1st.
			due.set(Calendar.DAY_OF_MONTH, due.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
			assertEquals(1, greetings.size());
			assertEquals(DataContainer.formatDate(due.getTime()), greetings.get(0).date);
			assertEquals("生日祝贺", greetings.get(0).subject);
		}
	}

	/**
	 * Returns the first event whose reserve1 holds the policy number, and fails the test when none
	 * matches.
	 */
	private static DataContainer.ScheduleEvent byPolicy(ArrayList<DataContainer.ScheduleEvent> events, String number) {
		for (DataContainer.ScheduleEvent e : events) {
			if (number.equals(e.reserve1)) {
				return e;
			}
		}
		throw new AssertionError("no reminder for " + number);
	}
}

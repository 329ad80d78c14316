/*
 * Stores a customer with a policy dated today and two visits, then opens the work log through the
 * customer tab and its manager. It checks today's month cell, the day list behind it, and the year
 * wheel. The helpers build a policy with fixed terms and find today's cell by weekday arithmetic.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.custom.LogListActivity;
import com.jaldato.bdv8.custom.LogManagerActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.view.wheelview.WheelView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkLogTest {

	/**
	 * The work log's month shows today's policy in today's cell beside its lunar date; the cell opens the day's
	 * list; a year chosen on the wheel shows that year's month, which has none. The share of plans done counts the
	 * last 10 days only.
	 */
	@Test
	public void monthCalendarAndDayList() throws Exception {
		Activity main = FollowUpTest.logIn("13800000017");
		DataContainer data = DataContainer.getInstance(main);
		long id = FollowUpTest.addCustomer("赵六", "1985-03-04");
		// The single 1200 premium policy gives the cell its count of 1 and the day summary its
		// FYP1200.00.
		data.insertPolicy(policy(id, "P20260001", ReminderTest.day(0), 1200));
		// The visit 20 days ago is done but falls outside the 10 days. The one 5 days ago is
		// inside but not done, so 0 of 1 gives 0%.
		DataContainer.ScheduleEvent done = new DataContainer.ScheduleEvent();
		done.subject = "回访";
		done.date = ReminderTest.day(-20);
		done.custId = id;
		done.complete = 1;
		data.insertSchedule(done);
		ReminderTest.schedule(data, id, "回访", ReminderTest.day(-5));

		Activity log = manager(main, 0x7f06011c);
		assertTrue(log instanceof LogManagerActivity);
		Calendar today = Calendar.getInstance();
		LinearLayout cell = todayCell(log);
		// The month loads asynchronously, so the test waits for child 2 (the policy count). Child
		// 0 holds the day number and child 1 must be non-empty.
		assertTrue(Screens.until(10000, () -> "1".equals(text(cell, 2))));
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(cell, 0));
		assertFalse(text(cell, 1).isEmpty());
		assertEquals("0%", Screens.text(log, "effective_proportion"));

		cell.performClick();
		Activity day = Screens.follow(log);
		assertTrue(day instanceof LogListActivity);
		assertEquals(ReminderTest.day(0) + "：1件   FYP1200.00", Screens.text(day, "summary"));
		FollowUpTest.row(day, (ListView) Screens.view(day, "log_list"), 0);
		assertEquals("P20260001", Screens.text(day, "name"));
		assertTrue(Screens.text(day, "info").startsWith("赵六"));

		Screens.click(log, "year_picker");
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(Screens.id("year_wheel"))).setCurrentItem(today.get(Calendar.YEAR) - 1 - 1990);
		picker.findViewById(Screens.id("picker_ok")).performClick();
		// Calendar.MONTH counts from 0, hence the + 1 in the label.
		assertEquals((today.get(Calendar.YEAR) - 1) + "年" + (today.get(Calendar.MONTH) + 1) + "月", Screens.text(log, "date_label"));
		// The same cell view is reused for the new month, so its count text must empty.
		assertTrue(Screens.until(10000, () -> text(cell, 2).isEmpty()));
	}

	/** Opens a row of the customer manager, reached from the customer tab. */
	static Activity manager(Activity main, int row) throws Exception {
		// The customer tab's clear button starts the manager; the given view id is clicked there,
		// and the screen it starts is returned.
		Activity customers = Screens.tab(main, "RadioButton02");
		Screens.click(customers, "customer_clear_button");
		Activity manager = Screens.follow(customers);
		manager.findViewById(row).performClick();
		return Screens.follow(manager);
	}

	/**
	 * The same customer is both insurant and insured, with 1 of 20 payments made.
	 */
	static DataContainer.Policy policy(long customerId, String number, String date, double premium) {
		DataContainer.Policy p = new DataContainer.Policy();
		p.policyNo = number;
		p.date = date;
		p.lastInsureDate = "2066-01-01";
		p.companyCode = "GS";
		p.productName = "终身寿险";
		p.period = "终身";
		p.payout = "终身";
		p.paymode = "20年交";
		p.premium = premium;
		p.insuredAmount = 100000;
		p.allPayTimes = 20;
		p.payTimes = 1;
		p.refInsurantId = customerId;
		p.refInsuredId = customerId;
		return p;
	}

	private static LinearLayout todayCell(Activity log) {
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// With a Sunday-first grid of 7 columns, a month starting on Wednesday (DAY_OF_WEEK 4) and
		// day 15 gives index 3 + 14 = 17. That means row 17 / 7 + 1 = 3 and cell 17 % 7 + 1 = 4,
		// that is w3_cell4.
		int index = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
		return (LinearLayout) log.findViewById(Screens.id("cal_flipper")).findViewById(
				Screens.id("w" + (index / 7 + 1) + "_cell" + (index % 7 + 1)));
	}

	/**
	 * The child must be a TextView, or the cast fails.
	 */
	private static String text(LinearLayout cell, int child) {
		return ((TextView) cell.getChildAt(child)).getText().toString();
	}
}

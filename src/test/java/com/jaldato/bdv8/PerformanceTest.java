/*
 * Checks the performance report's yearly and monthly totals. Three policies are inserted for one
 * customer, dated today, January 1 of this year and the last day of last year. The report is then
 * opened through WorkLogTest.manager, and its period is switched through the export_b menu.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldato.bdv8.custom.PerformanceActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

	/**
	 * The report opens on this year's premium and count, leaving last year's policy out; the month chosen
	 * keeps only this month's.
	 */
	@Test
	public void premiumAndCountPerPeriod() throws Exception {
		Activity main = FollowUpTest.logIn("13800000018");
		DataContainer data = DataContainer.getInstance(main);
		long id = FollowUpTest.addCustomer("卫五", "1980-06-15");
		Calendar day = Calendar.getInstance();
		data.insertPolicy(WorkLogTest.policy(id, "P1", DataContainer.formatDate(day.getTime()), 1000));
		// Taken before the date is moved, because the monthly total depends on whether today falls
		// in the same month as January 1.
		boolean january = day.get(Calendar.MONTH) == Calendar.JANUARY;
		day.set(Calendar.DAY_OF_YEAR, 1);
		data.insertPolicy(WorkLogTest.policy(id, "P2", DataContainer.formatDate(day.getTime()), 300));
		// One day before January 1 is last year's last day, so P3's 500 falls outside this year.
		day.add(Calendar.DATE, -1);
		data.insertPolicy(WorkLogTest.policy(id, "P3", DataContainer.formatDate(day.getTime()), 500));

		Activity report = WorkLogTest.manager(main, 0x7f060123);
		assertTrue(report instanceof PerformanceActivity);
		// This year counts P1 1000 + P2 300 = 1300 over 2 policies; P3 is left out.
		assertEquals("FYP1300.0元 2件", Screens.text(report, "total_txt"));
		Screens.click(report, "export_b");
		Screens.menu(report, 2);
		assertEquals("本月", Screens.text(report, "ex_txt"));
		// In January, P2 also falls in this month, so the monthly total equals the yearly one;
		// otherwise only P1's 1000 counts.
		assertEquals(january ? "FYP1300.0元 2件" : "FYP1000.0元 1件", Screens.text(report, "total_txt"));
	}
}

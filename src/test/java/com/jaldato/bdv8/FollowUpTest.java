/*
 * Drives the customers tab through arranging and then cancelling a follow-up for one customer,
 * checking both the screens and the schedules DataContainer stores. The static helpers are shared
 * with other tests. logIn starts Backend with a fresh account and waits for the login's queued
 * background work. addCustomer inserts a customer straight into the database. row forces a layout
 * so the list's rows exist, and resume replays onResume on a screen once the one above it closes.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jaldato.bdv8.custom.NewScheduleActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {

	/** A long press on a customer's row opens its panel; "arrange" plans a follow-up, which "cancel" removes. */
	@Test
	public void arrangeAndCancelAFollowUp() throws Exception {
		Activity main = logIn("13800000011");
		long id = addCustomer("张三", "1980-05-06");

		Activity customers = Screens.tab(main, "RadioButton02");
		Screens.idle(500);
		ListView list = (ListView) Screens.view(customers, "customer_list_list");
		View row = row(customers, list, 0);
		// The listener is called directly with the laid-out row, as a real long press would pass
		// it; position and id 0 pick the first customer.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		// The long press changes the row, so the list is laid out again and the row fetched anew
		// before its arrange panel is checked.
		row = row(customers, list, 0);
		assertEquals(View.VISIBLE, row.findViewById(Screens.id("customer_list_arrange_layout")).getVisibility());
		assertEquals("安排", Screens.text(customers, "customer_list_cancel_arrange_button"));
		// While no follow-up is planned, the button reads 安排 and opens the schedule form instead
		// of deleting anything.
		Screens.click(customers, "customer_list_cancel_arrange_button");

		Activity plan = Screens.follow(customers);
		assertTrue(plan instanceof NewScheduleActivity);
		((RadioGroup) Screens.view(plan, "theme_group_s")).check(Screens.id("theme_6"));
		assertTrue(Screens.text(plan, "theme_text_s").contains("客户回访-张三"));
		Screens.click(plan, "tomorrow_row");
		Screens.click(plan, "save_s");
		assertTrue(plan.isFinishing());

		ArrayList<DataContainer.ScheduleEvent> events = DataContainer.getInstance(plan).queryAllSchedulesByCustomer(id);
		assertEquals(1, events.size());
		// The stored subject is only the part before the customer's name, so it is compared
		// exactly.
		assertEquals("客户回访", events.get(0).subject);

		// The finished form does not bring the list back by itself, so onResume is replayed to
		// refresh the rows before they are read again.
		resume(customers);
		Screens.idle(500);
		row(customers, list, 0);
		assertEquals("取消安排", Screens.text(customers, "customer_list_cancel_arrange_button"));
		assertEquals(View.VISIBLE, Screens.view(customers, "customer_list_plan_flag").getVisibility());
		Screens.click(customers, "customer_list_cancel_arrange_button");
		assertEquals(0, DataContainer.getInstance(plan).queryAllSchedulesByCustomer(id).size());
		row(customers, list, 0);
		assertEquals("安排", Screens.text(customers, "customer_list_cancel_arrange_button"));

	}

	/** A user of the stand-in backend logs in; returns the tab screen once the start's background work is done. */
	static Activity logIn(String account) throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("customers").toFile());
		backend.store().putUser(backend.store().newUser(account, "pw"));
		Activity main = LoginTest.logIn(account, "pw", false);
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this countDown runs only after
		// every task the login queued before it has finished; a wait over 20 seconds fails the
		// test.
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, java.util.concurrent.TimeUnit.SECONDS));
		return main;
	}

	/** The screen shows again when the one above it closes. */
	static void resume(Activity activity) throws Exception {
		// onResume is protected, so it is reached by reflection; idle then lets the main looper
		// run what the resume posted.
		java.lang.reflect.Method onResume = Activity.class.getDeclaredMethod("onResume");
		onResume.setAccessible(true);
		onResume.invoke(activity);
		Screens.idle(0);
	}

	/**
	 * Builds a male, priority A customer with a fixed creation time and returns the id the
	 * database assigned, which the schedule and policy queries use.
	 */
	static long addCustomer(String name, String birthday) {
		DataContainer.CustomerInfo c = new DataContainer.CustomerInfo();
		c.name = name;
		c.birthday = birthday;
		c.gender = "男";
		c.createDate = "2026-01-01 10:00:00";
		c.priority = "A";
		return DataContainer.getInstance(RuntimeEnvironment.getApplication()).insertCustomerAutoId(c);
	}

	/** Lays the screen out and returns the list's row at {@code position}. */
	static View row(Activity activity, ListView list, int position) {
		View root = activity.getWindow().getDecorView();
		// An exact 480 by 800 measure and layout makes the ListView create its child views;
		// without it getChildAt finds no rows.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// Children are indexed from the first visible row, so position 0 with the list at the top
		// gives child 0.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}

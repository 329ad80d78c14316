/*
 * Checks that changing the reminder settings through the screens rebuilds the stored reminders.
 * The customer's birthday is three days ahead, so its greeting first falls two days ahead. The
 * settings screen is then reached from the customers tab through the customer manager. There the
 * notice is raised to 3 and the birthday switch is cleared. On leaving, the saved settings, the
 * greeting now dated today and the hidden mark on the customer's row are checked.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jaldato.bdv8.custom.CustomerManagerActivity;
import com.jaldato.bdv8.custom.SystemSettingActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.CustomerManager;
import com.jaldato.bdv8.im.manager.ListViewConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {

	/**
	 * The customer manager's reminder settings save three days' notice for birthdays, which moves the birthday
	 * greeting to today, and the birthday switch off, which hides the birthday mark on the customer's row.
	 */
	@Test
	public void settingsRebuildTheReminders() throws Exception {
		Activity main = FollowUpTest.logIn("13800000019");
		DataContainer data = DataContainer.getInstance(main);
		// substring(5) drops the year and its dash from the yyyy-MM-dd date, so the birth date
		// keeps the month and day three days ahead.
		long id = FollowUpTest.addCustomer("王五", "1980-" + ReminderTest.day(3).substring(5));
		data.refreshCustomerSchedules();
		// With the default notice of 1, shown below, the greeting falls on day 2, one day before
		// the birthday on day 3.
		assertEquals(ReminderTest.day(2), data.queryAllSchedulesByCustomer(id).get(0).date);

		Activity customers = Screens.tab(main, "RadioButton02");
		ListView list = (ListView) Screens.view(customers, "customer_list_list");
		Screens.click(customers, "customer_clear_button");
		Activity manager = Screens.follow(customers);
		assertTrue(manager instanceof CustomerManagerActivity);
		manager.findViewById(0x7f060121).performClick();
		Activity settings = Screens.follow(manager);
		assertTrue(settings instanceof SystemSettingActivity);
		assertEquals("1", Screens.text(settings, "threshold"));
		assertEquals("3", Screens.text(settings, "interval"));
		// Three days' notice moves the greeting to day 0: the birthday on day 3, less 3.
		Screens.type(settings, "threshold", "3");
		((CheckBox) Screens.view(settings, "first_system")).setChecked(false);
		assertEquals("关闭", Screens.text(settings, "first_system"));
		// Leaving through back_button stores the settings and rebuilds the reminders; the wait
		// ends when the screen finishes.
		Screens.click(settings, "back_button");
		assertTrue(Screens.until(10000, settings::isFinishing));

		ListViewConfig saved = CustomerManager.getInstance(main).loadRemindSettings();
		// The typed notice is stored as pageCount, and the switch as enabled.
		assertEquals(3, saved.pageCount);
		assertFalse(saved.enabled);
		ArrayList<DataContainer.ScheduleEvent> events = data.queryAllSchedulesByCustomer(id);
		assertEquals(1, events.size());
		assertEquals(ReminderTest.day(0), events.get(0).date);

		// The customers tab is resumed so its row is rebuilt under the new settings before the
		// renew icon is read.
		FollowUpTest.resume(customers);
		FollowUpTest.row(customers, list, 0);
		assertEquals(View.GONE, Screens.view(customers, "customer_list_renew_icon").getVisibility());
	}
}

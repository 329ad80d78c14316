/*
 * Checks that a customer with one finished follow-up and one future follow-up shows the future one
 * on the customer card and lists only the finished one in the service history. The test logs in
 * and seeds both schedules directly through DataContainer. It then goes through the customer tab,
 * the customer card and the history screen in that order, reaching each by following the activity
 * the previous click started.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.jaldato.bdv8.custom.ServiceActivity;
import com.jaldato.bdv8.data.DataContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceHistoryTest {

	/** The customer's card shows the follow-up to come, not yet to be handled, and opens the service history, which lists the follow-ups done. */
	@Test
	public void serviceHistory() throws Exception {
		Activity main = FollowUpTest.logIn("13800000016");
		DataContainer data = DataContainer.getInstance(main);
		long id = FollowUpTest.addCustomer("钱七", "1975-07-08");
		// The first follow-up is dated a day back so it can count as done. It is marked done only
		// after it is read back from the store, because the fields are set on the stored record.
		ReminderTest.schedule(data, id, "电话交流", ReminderTest.day(-1));
		// Index 0 is the only schedule this new customer has at this point, since the second one
		// is added afterwards.
		DataContainer.ScheduleEvent call = data.queryAllSchedulesByCustomer(id).get(0);
		call.complete = 1;
		call.execute = "约好面谈";
		call.score = 4;
		data.updateSchedule(call);
		// Dated two days ahead, so the card treats it as not yet due, which the toast check below
		// depends on.
		ReminderTest.schedule(data, id, "签单促成", ReminderTest.day(2));

		Activity customers = Screens.tab(main, "RadioButton02");
		ListView list = (ListView) Screens.view(customers, "customer_list_list");
		list.performItemClick(FollowUpTest.row(customers, list, 0), 0, 0);
		Activity card = Screens.follow(customers);
		assertEquals(android.view.View.VISIBLE, card.findViewById(0x7f0600fd).getVisibility());
		assertEquals("签单促成", ((android.widget.TextView) card.findViewById(0x7f0600ff)).getText().toString());
		assertEquals(android.view.View.GONE, card.findViewById(0x7f060100).getVisibility());
		// Clicking the upcoming follow-up before its date raises only a toast and opens nothing.
		card.findViewById(0x7f0600fd).performClick();
		assertEquals("还未到处理日期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		card.findViewById(0x7f060116).performClick();
		Activity history = Screens.follow(card);
		assertTrue(history instanceof ServiceActivity);
		ListView records = (ListView) Screens.view(history, "activity_list");
		// Only the completed call is listed, and the future follow-up is not counted.
		assertEquals(1, records.getAdapter().getCount());
		// The returned row is not kept; the text lookups below read the row's fields from the
		// history screen.
		FollowUpTest.row(history, records, 0);
		assertEquals("电话交流", Screens.text(history, "activity_name"));
		assertEquals("4", Screens.text(history, "activity_result"));
		assertTrue(Screens.text(history, "activity_detail").endsWith("执行：约好面谈"));
	}
}

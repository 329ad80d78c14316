/*
 * Follows a policy signed a year ago through the app. The refresh makes its renewal reminder,
 * which appears as overdue and is paid from InsureRenewalDlg, raising payTimes to 2. Then
 * InusureAllCtrlDlg records a service on the same policy, reached through the customer card's
 * policy records and their menu. Finally ServiceActivity lists both entries. After each step the
 * policy is read back with queryPolicies and a WHERE clause on pid.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.jaldato.bdv8.custom.InsureRenewalDlg;
import com.jaldato.bdv8.custom.InusureAllCtrlDlg;
import com.jaldato.bdv8.custom.ServiceActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenewalServiceTest {

	/**
	 * A year-old policy's second premium is due; its reminder is paid from the reminders, which moves the
	 * policy on; an after-sales service is recorded from the policy list's menu; the service history lists both.
	 */
	@Test
	public void payARenewalAndRecordAService() throws Exception {
		Activity main = FollowUpTest.logIn("13800000014");
		DataContainer data = DataContainer.getInstance(main);
		long id = FollowUpTest.addCustomer("褚四", "1980-06-15");
		Calendar signed = Calendar.getInstance();
		// Signed exactly a year ago, so the second premium is due, and the test expects its
		// reminder among the overdue ones.
		signed.add(Calendar.YEAR, -1);
		data.insertPolicy(WorkLogTest.policy(id, "P2025001", DataContainer.formatDate(signed.getTime()), 1200));
		// the renewal reminders are made as the app starts
		data.refreshCustomerSchedules();

		Activity customers = Screens.tab(main, "RadioButton02");
		Screens.click(customers, "customer_search_button");
		Activity remind = Screens.follow(customers);
		assertEquals("1", Screens.text(remind, "overdue_count"));
		Screens.click(remind, "overdue_layout");
		Screens.item(remind, "reminder_list", 0);
		Activity renewal = Screens.follow(remind);
		assertTrue(renewal instanceof InsureRenewalDlg);
		// The dialog shows instalment 1 as paid and instalment 2 as due, both at 1200.0.
		assertEquals("已交保费：第1期 1200.0元", Screens.text(renewal, "txt_paid"));
		assertEquals("应交保费：第2期 1200.0元", Screens.text(renewal, "txt_due_installment"));
		renewal.findViewById(0x7f0600d6).performClick();
		// After paying, the dialog's result is handed back; the overdue count drops to 0 and
		// payTimes rises to 2.
		ReminderTest.back(remind, renewal, 0);
		assertEquals("0", Screens.text(remind, "overdue_count"));
		assertEquals(2, ((DataContainer.Policy) data.queryPolicies(" WHERE pid=\"P2025001\"").get(0)).payTimes);

		ListView list = (ListView) Screens.view(customers, "customer_list_list");
		// Row 0 of the customer list opens the customer's card; the card's records button opens
		// the policy records.
		list.performItemClick(FollowUpTest.row(customers, list, 0), 0, 0);
		Activity card = Screens.follow(customers);
		card.findViewById(0x7f060114).performClick();
		Activity records = Screens.follow(card);
		ListView policies = (ListView) Screens.view(records, "insured_record_list");
		// Row 1's record_edit_button is clicked and the looper is run before item 2 of the menu is
		// chosen.
		FollowUpTest.row(records, policies, 1).findViewById(Screens.id("record_edit_button")).performClick();
		Screens.idle(0);
		Screens.menu(records, 2);
		Activity service = Screens.follow(records);
		assertTrue(service instanceof InusureAllCtrlDlg);
		Screens.click(service, "record_option2_btn");
		// The second option fills the modify text so that it ends with the policy-reinstatement
		// wording.
		assertTrue(Screens.text(service, "modify_etv").endsWith("办理保单复效"));
		Screens.click(service, "record_final_confirm_btn");
		ReminderTest.back(records, service, 0);
		DataContainer.Policy served = (DataContainer.Policy) data.queryPolicies(" WHERE pid=\"P2025001\"").get(0);
		assertEquals("保单复效", served.operate);
		// The service stores its operation name on the policy and sets its status to 0.
		assertEquals(0, served.status);

		card.findViewById(0x7f060116).performClick();
		Activity history = Screens.follow(card);
		assertTrue(history instanceof ServiceActivity);
		ListView done = (ListView) Screens.view(history, "activity_list");
		// Two entries, listed with the service first and the renewal reminder second.
		assertEquals(2, done.getAdapter().getCount());
		assertEquals("保全服务", name(FollowUpTest.row(history, done, 0)));
		assertEquals("续费提醒", name(FollowUpTest.row(history, done, 1)));
	}

	private static String name(android.view.View row) {
		return ((android.widget.TextView) row.findViewById(Screens.id("activity_name"))).getText().toString();
	}
}

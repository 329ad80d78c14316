package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.jaldato.bdv8.custom.InsureActivity;
import com.jaldato.bdv8.custom.InsureRenewalDlg;
import com.jaldato.bdv8.custom.InsuredRecordActivity;
import com.jaldato.bdv8.custom.InusureAllCtrlDlg;
import com.jaldato.bdv8.custom.PerformanceActivity;
import com.jaldato.bdv8.custom.ServiceActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

	/**
	 * C12-C15, C18: a policy recorded for a 36-year-old man from the card's policy list, its premium read from the
	 * product's rate table; its renewal shows in the reminders and is paid there; an after-sales service is recorded
	 * from the list's menu; both show in the service history, the premium in the performance report; the policy
	 * is deleted from the list at last.
	 */
	@Test
	public void recordRenewServeAndDeleteAPolicy() throws Exception {
		Activity main = FollowUpTest.logIn("13800000013");
		DataContainer data = DataContainer.getInstance(main);
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -36);
		born.add(Calendar.DATE, -10);
		long id = FollowUpTest.addCustomer("孙八", DataContainer.formatDate(born.getTime()));

		Activity customers = Screens.tab(main, "RadioButton02");
		ListView list = (ListView) Screens.view(customers, "customer_list_list");
		list.performItemClick(FollowUpTest.row(customers, list, 0), 0, 0);
		Activity card = Screens.follow(customers);
		card.findViewById(0x7f060114).performClick();
		Activity records = Screens.follow(card);
		assertTrue(records instanceof InsuredRecordActivity);

		Screens.click(records, "add_record_button");
		Activity insure = Screens.follow(records);
		assertTrue(insure instanceof InsureActivity);
		assertEquals("安泰人寿", Screens.text(insure, "company_text"));
		pick(insure, "product_row", "安泰定期寿险");
		assertEquals("安泰定期寿险", Screens.text(insure, "product_text"));
		assertEquals("20年", Screens.text(insure, "period_text"));
		assertEquals("10年交", Screens.text(insure, "paymode_text"));
		assertEquals("79.56", Screens.text(insure, "premium_text"));
		pick(insure, "paymode_row", "趸交");
		assertEquals("537.59", Screens.text(insure, "premium_text"));
		pick(insure, "paymode_row", "10年交");
		assertEquals("79.56", Screens.text(insure, "premium_text"));
		Screens.type(insure, "count_text", "2");
		assertEquals("159.12", Screens.text(insure, "premium_text"));
		assertEquals("20000", Screens.text(insure, "amount_text"));
		Screens.type(insure, "policy_no", "P2026001");
		Screens.click(insure, "save_btn");
		ReminderTest.back(records, insure, 2);
		DataContainer.Policy policy = (DataContainer.Policy) data.queryPoliciesByCustomer(data.getCustomerById(id)).get(0);
		assertEquals(159.12, policy.premium, 0.001);
		assertEquals(10, policy.allPayTimes);
		ListView policies = (ListView) Screens.view(records, "insured_record_list");
		FollowUpTest.row(records, policies, 1);
		assertEquals("本人 投保1件 FYP159.12元", Screens.text(records, "txt_record_header"));

		// the renewal reminders are made as the app starts
		data.refreshCustomerSchedules();
		Screens.click(customers, "customer_search_button");
		Activity remind = Screens.follow(customers);
		assertEquals("1", Screens.text(remind, "overdue_count"));
		Screens.click(remind, "overdue_layout");
		ListView reminders = (ListView) Screens.view(remind, "reminder_list");
		reminders.performItemClick(FollowUpTest.row(remind, reminders, 0), 0, 0);
		Activity renewal = Screens.follow(remind);
		assertTrue(renewal instanceof InsureRenewalDlg);
		assertEquals("应交保费：第1期 159.12元", Screens.text(renewal, "txt_due_installment"));
		renewal.findViewById(0x7f0600d6).performClick();
		ReminderTest.back(remind, renewal, 0);
		assertEquals("0", Screens.text(remind, "overdue_count"));
		assertEquals(1, ((DataContainer.Policy) data.queryPolicies(" WHERE pid=\"P2026001\"").get(0)).payTimes);

		FollowUpTest.row(records, policies, 1).findViewById(Screens.id("record_edit_button")).performClick();
		Screens.idle(0);
		Screens.menu(records, 2);
		Activity service = Screens.follow(records);
		assertTrue(service instanceof InusureAllCtrlDlg);
		Screens.click(service, "record_option2_btn");
		assertTrue(Screens.text(service, "modify_etv").endsWith("办理保单复效"));
		Screens.click(service, "record_final_confirm_btn");
		ReminderTest.back(records, service, 0);
		assertEquals("保单复效", ((DataContainer.Policy) data.queryPolicies(" WHERE pid=\"P2026001\"").get(0)).operate);

		card.findViewById(0x7f060116).performClick();
		Activity history = Screens.follow(card);
		assertTrue(history instanceof ServiceActivity);
		ListView done = (ListView) Screens.view(history, "activity_list");
		assertEquals(2, done.getAdapter().getCount());

		Activity report = WorkLogTest.manager(main, 0x7f060123);
		assertTrue(report instanceof PerformanceActivity);
		assertEquals("FYP159.12元 1件", Screens.text(report, "total_txt"));
		Screens.click(report, "export_b");
		Screens.menu(report, 2);
		assertEquals("本月", Screens.text(report, "ex_txt"));
		assertEquals("FYP159.12元 1件", Screens.text(report, "total_txt"));

		FollowUpTest.row(records, policies, 1).findViewById(Screens.id("record_edit_button")).performClick();
		Screens.idle(0);
		Screens.menu(records, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		assertTrue(records.isFinishing());
		assertTrue(data.queryPolicies("").isEmpty());
		assertEquals(null, DataContainer.getCustomerById(id));
	}

	/** Opens a row's choice dialog and picks the choice so named. */
	static void pick(Activity activity, String row, String choice) {
		Screens.click(activity, row);
		android.widget.ListAdapter choices = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
		for (int i = 0; i < choices.getCount(); i++) {
			if (choice.equals(String.valueOf(choices.getItem(i)))) {
				Screens.menu(activity, i);
				return;
			}
		}
		throw new AssertionError("no choice " + choice);
	}
}

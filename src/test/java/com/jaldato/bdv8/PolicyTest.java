/*
 * Follows a policy from the customer's card through the policy form and back to the list, and
 * checks it against the stored row. It then deletes the policy from its row's menu. The second
 * test keeps two policies for one customer. It checks that after a delete, the row that moves into
 * a position acts on its own policy and not on the one removed. pick is shared with other tests to
 * choose an entry by its label in the form's choice dialogs.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.custom.InsureActivity;
import com.jaldato.bdv8.custom.InsuredRecordActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

	/**
	 * A policy recorded for a 36-year-old man from his card's policy list, its premium read from the
	 * product's rate table for his age, the pay mode and the units; the list shows it under the holder himself, and
	 * its menu deletes it, with the customer whose last policy it was.
	 */
	@Test
	public void recordAndDeleteAPolicy() throws Exception {
		Activity main = FollowUpTest.logIn("13800000013");
		DataContainer data = DataContainer.getInstance(main);
		Calendar born = Calendar.getInstance();
		// The ten extra days put the birthday clearly in the past, so the age is 36 on any run
		// date and the premium read from the rate table stays fixed.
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
		// One unit on 10年交 costs 79.56, and the single-payment mode costs 537.59. Switching back
		// restores 79.56, which shows the premium is recomputed on each change.
		assertEquals("79.56", Screens.text(insure, "premium_text"));
		pick(insure, "paymode_row", "趸交");
		assertEquals("537.59", Screens.text(insure, "premium_text"));
		pick(insure, "paymode_row", "10年交");
		assertEquals("79.56", Screens.text(insure, "premium_text"));
		Screens.type(insure, "count_text", "2");
		// 2 units × 79.56 = 159.12, and the sum is 2 × 10,000 = 20,000.
		assertEquals("159.12", Screens.text(insure, "premium_text"));
		assertEquals("20000", Screens.text(insure, "amount_text"));
		Screens.type(insure, "policy_no", "P2026001");
		Screens.click(insure, "save_btn");
		ReminderTest.back(records, insure, 2);
		// The stored premium matches the displayed one, and 10年交 becomes 10 payments.
		DataContainer.Policy policy = (DataContainer.Policy) data.queryPoliciesByCustomer(data.getCustomerById(id)).get(0);
		assertEquals(159.12, policy.premium, 0.001);
		assertEquals(10, policy.allPayTimes);
		ListView policies = (ListView) Screens.view(records, "insured_record_list");
		FollowUpTest.row(records, policies, 1);
		// The header counts the one policy and its first-year premium of 159.12 under the holder
		// himself.
		assertEquals("本人 投保1件 FYP159.12元", Screens.text(records, "txt_record_header"));

		FollowUpTest.row(records, policies, 1).findViewById(Screens.id("record_edit_button")).performClick();
		Screens.idle(0);
		// Menu entry 3 is the delete, and the positive button of the confirmation dialog that
		// follows carries it out.
		Screens.menu(records, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		// Deleting the customer's only policy also removes the customer, and the list screen
		// closes because there is nothing left to show.
		assertTrue(records.isFinishing());
		assertTrue(data.queryPolicies("").isEmpty());
		assertEquals(null, DataContainer.getCustomerById(id));
	}

	/** After a policy is deleted from its row's menu, the row now showing the customer's other policy edits that one. */
	@Test
	public void theRowAfterADeleteEditsThePolicyItShows() throws Exception {
		// This path starts without a login; the list screen is opened directly with the customer
		// as its extra.
		Screens.device();
		DataContainer data = DataContainer.getInstance(RuntimeEnvironment.getApplication());
		data.initApp();
		long id = FollowUpTest.addCustomer("周九", "1980-06-15");
		for (String number : new String[] { "P2026011", "P2026012" }) {
			DataContainer.Policy p = WorkLogTest.policy(id, number, "2026-01-01", 1000);
			p.insuredRelate = -1;
			data.insertPolicy(p);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuredRecordActivity.class)
				.putExtra("insurant_obj", DataContainer.getCustomerById(id));
		Activity records = Screens.start(InsuredRecordActivity.class, intent);
		ListView policies = (ListView) Screens.view(records, "insured_record_list");
		View row = FollowUpTest.row(records, policies, 1);
		// Before the delete, row 1 shows the later number, P2026012.
		assertEquals("GS[P2026012]", ((TextView) row.findViewById(Screens.id("txt_insured_name"))).getText().toString());
		row.findViewById(Screens.id("record_edit_button")).performClick();
		Screens.idle(0);
		Screens.menu(records, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		assertEquals(1, data.queryPolicies("").size());

		// After the delete, the same position shows P2026011. Its menu must open the form for
		// P2026011, not for the deleted policy.
		row = FollowUpTest.row(records, policies, 1);
		assertEquals("GS[P2026011]", ((TextView) row.findViewById(Screens.id("txt_insured_name"))).getText().toString());
		row.findViewById(Screens.id("record_edit_button")).performClick();
		Screens.idle(0);
		// Menu entry 0 opens the form, and the test reads which policy arrived as old_policy.
		Screens.menu(records, 0);
		Activity insure = Screens.follow(records);
		assertTrue(insure instanceof InsureActivity);
		assertEquals("P2026011", ((DataContainer.Policy) insure.getIntent().getSerializableExtra("old_policy")).policyNo);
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

/*
 * Starts the policy form for one customer directly with an Intent, picks a second customer as the
 * insured spouse and saves a policy. It then checks what the database records about both people.
 * Both customers are inserted with FollowUpTest.addCustomer after initApp. The spouse is then
 * updated to female, so the premium and summary use her sex.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaldato.bdv8.custom.InsureActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.insurance.CustomerSigleChoose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsuredPickTest {

	/**
	 * For another insured: the holder's spouse is called from the customers, the premium follows her age and
	 * sex, and the policy names both, with the spouse now an insured customer.
	 */
	@Test
	public void aPolicyForACustomerCalledAsTheInsured() throws Exception {
		Screens.device();
		DataContainer data = DataContainer.getInstance(RuntimeEnvironment.getApplication());
		data.initApp();
		long holder = FollowUpTest.addCustomer("冯二", "1970-06-15");
		java.util.Calendar born = java.util.Calendar.getInstance();
		born.add(java.util.Calendar.YEAR, -36);
		// Born 36 years and 10 days ago, she is 36 whatever the day, which the summary line
		// checks.
		born.add(java.util.Calendar.DATE, -10);
		long spouse = FollowUpTest.addCustomer("陈三", DataContainer.formatDate(born.getTime()));
		DataContainer.CustomerInfo her = DataContainer.getCustomerById(spouse);
		her.gender = "女";
		data.updateCustomer(her);
		Activity insure = Screens.start(InsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				InsureActivity.class).putExtra("insurant_obj", DataContainer.getCustomerById(holder)));

		Screens.click(insure, "other_option");
		Screens.click(insure, "pick_insured_btn");
		Activity pick = Screens.follow(insure);
		assertTrue(pick instanceof CustomerSigleChoose);
		ListView people = (ListView) Screens.view(pick, "customer_select_list");
		// 确定 with no customer checked yet leaves the picker open.
		Screens.click(pick, "confirm");
		assertFalse(pick.isFinishing());
		// The test does not fix the adapter's order, so the spouse's row among the two customers
		// is found: 0 if she is first, otherwise 1.
		int row = ((DataContainer.CustomerInfo) people.getAdapter().getItem(0)).id == spouse ? 0 : 1;
		Screens.item(pick, "customer_select_list", row);
		Screens.click(pick, "confirm");
		ReminderTest.back(insure, pick, 1);
		assertEquals("陈三", Screens.text(insure, "insured_name"));
		Screens.click(insure, "relation_row");
		Screens.menu(insure, 0);
		// Menu index 0 is the spouse relation, stored later as insuredRelate 0.
		assertEquals("配偶", Screens.text(insure, "relation_text"));
		Screens.click(insure, "confirm_btn");
		assertTrue(Screens.text(insure, "insured_info_text").startsWith("陈三 女 36岁 系投保人配偶"));
		PolicyTest.pick(insure, "product_row", "安泰定期寿险");
		PolicyTest.pick(insure, "paymode_row", "趸交");
		// 413.53 is the single-payment premium for this product and the spouse.
		assertEquals("413.53", Screens.text(insure, "premium_text"));
		Screens.type(insure, "policy_no", "P3");
		Screens.click(insure, "save_btn");

		assertTrue(insure.isFinishing());
		// The policy is found by the number typed before saving.
		DataContainer.Policy p = (DataContainer.Policy) data.queryPolicies(" WHERE pid=\"P3\"").get(0);
		assertEquals(holder, p.refInsurantId);
		assertEquals(spouse, p.refInsuredId);
		assertEquals(0, p.insuredRelate);
		// Saving marks the spouse with kind 2 while the holder keeps kind 1.
		assertEquals(2, DataContainer.getCustomerById(spouse).kind);
		assertEquals(1, DataContainer.getCustomerById(holder).kind);
	}
}

/*
 * Drives the policy form for one stored customer through its save checks in the order the form
 * applies them. A self-defined product fails first for a missing name, then for a missing sum,
 * then for a policy number the customer already holds. Only a complete form with a fresh number
 * closes the screen. The stored row is then read back by its number to show how the typed units
 * scale the sum and the premium.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaldato.bdv8.custom.InsureActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PolicyChecksTest {

	/**
	 * The policy form's checks: a product of one's own is refused without a name or a sum, and a policy number
	 * already used is refused; a complete one is kept with its sum in 10,000 yuan times the units.
	 */
	@Test
	public void aPolicyNeedsAProductASumAndANewNumber() throws Exception {
		Screens.device();
		DataContainer data = DataContainer.getInstance(RuntimeEnvironment.getApplication());
		data.initApp();
		long id = FollowUpTest.addCustomer("郑一", "1980-06-15");
		// P1 is stored first, so typing P1 later is what trips the duplicate-number check.
		data.insertPolicy(WorkLogTest.policy(id, "P1", "2020-01-01", 100));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsureActivity.class)
				.putExtra("insurant_obj", DataContainer.getCustomerById(id));
		Activity insure = Screens.start(InsureActivity.class, intent);

		// This press comes before any typing, so the first save finds no product name and stops at
		// that check.
		Screens.click(insure, "product_type_btn");
		Screens.type(insure, "policy_no", "P2");
		Screens.click(insure, "save_btn");
		assertEquals("请输入险种名称！", ShadowToast.getTextOfLatestToast());
		Screens.type(insure, "product_name_edit", "团体意外险");
		Screens.type(insure, "period_years_edit", "20");
		Screens.type(insure, "pay_years_edit", "10");
		Screens.click(insure, "save_btn");
		assertEquals("请输入保额！", ShadowToast.getTextOfLatestToast());
		Screens.type(insure, "amount_edit", "50");
		Screens.type(insure, "premium_edit", "1200");
		Screens.type(insure, "count_edit", "2");
		Screens.type(insure, "policy_no", "P1");
		Screens.click(insure, "save_btn");
		assertEquals("保单号重复，请更改保单号！", ShadowToast.getTextOfLatestToast());
		// A refused save keeps the form open, in contrast with the finishing check after the last
		// save.
		assertFalse(insure.isFinishing());

		// Only the number changes here; every other field keeps what was typed above.
		Screens.type(insure, "policy_no", "P2");
		Screens.click(insure, "save_btn");
		assertTrue(insure.isFinishing());
		ArrayList<Object> kept = data.queryPolicies(" WHERE pid=\"P2\"");
		DataContainer.Policy p = (DataContainer.Policy) kept.get(0);
		assertEquals("团体意外险", p.productName);
		assertEquals("20年期", p.period);
		assertEquals("10年交", p.paymode);
		// 50 (in 10,000 yuan) × 10,000 × 2 units = 1,000,000, and the premium is 1,200 × 2 =
		// 2,400. The 10 pay years become 10 payments in allPayTimes.
		assertEquals(1000000, p.insuredAmount, 0.001);
		assertEquals(2400, p.premium, 0.001);
		assertEquals(10, p.allPayTimes);
	}
}

/*
 * Checks saving universal-life policies from the policy form. In the first test, picking the
 * product closes InsureActivity and opens LoadUlflDlg. That dialog shows the product, works out a
 * sum from a typed premium and saves the policy. In the second test, a customer's age makes the
 * form offer the universal life first with its default sums. Both tests start the form directly
 * with the customer as an extra and read the result back through queryPolicies.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaldato.bdv8.custom.InsureActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.insurance.LoadUlflDlg;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniversalLifeTest {

	/** For a universal life: the policy form hands its details to the universal-life form, which keeps the policy. */
	@Test
	public void aUniversalLifePolicy() throws Exception {
		// No login here, so both forms run on the local DataContainer only.
		Screens.device();
		DataContainer data = DataContainer.getInstance(RuntimeEnvironment.getApplication());
		data.initApp();
		long id = FollowUpTest.addCustomer("蒋六", "1980-06-15");
		Activity insure = Screens.start(InsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				InsureActivity.class).putExtra("insurant_obj", DataContainer.getCustomerById(id)));
		Screens.type(insure, "policy_no", "P4");
		PolicyTest.pick(insure, "product_row", "安泰金账户万能");
		Screens.idle(0);
		// Picking this product finishes the policy form, and the dialog opened in its place takes
		// over.
		assertTrue(insure.isFinishing());
		Activity ulfl = Screens.follow(insure);
		assertTrue(ulfl instanceof LoadUlflDlg);
		assertEquals("安泰人寿 - 安泰金账户万能", Screens.text(ulfl, "insure_title"));
		Screens.type(ulfl, "premium_entry", "8000");
		// The sum is read after the premium is typed, as the dialog shows it. It is later compared
		// with the stored amount.
		String sum = Screens.text(ulfl, "base_rate_entry");
		Screens.click(ulfl, "btn_submit");
		assertTrue(ulfl.isFinishing());
		// The policy is found by its number, with the WHERE clause passed through as written.
		DataContainer.Policy p = (DataContainer.Policy) data.queryPolicies(" WHERE pid=\"P4\"").get(0);
		assertEquals("安泰金账户万能", p.productName);
		assertEquals(id, p.refInsurantId);
		// The test never enters the payment mode, so it must come from the dialog.
		assertEquals("10年交", p.paymode);
		assertEquals(Double.parseDouble(sum), p.insuredAmount, 0);
		assertTrue(p.insuredAmount > 0);
	}

	/**
	 * For a 62-year-old, whom of 安泰人寿's main products only the universal life takes: the policy form offers it
	 * first and keeps it with its sum (atwn01_bee, the default base sum for his age).
	 */
	@Test
	public void aUniversalLifePolicyWithItsSum() throws Exception {
		Screens.device();
		DataContainer data = DataContainer.getInstance(RuntimeEnvironment.getApplication());
		data.initApp();
		Calendar born = Calendar.getInstance();
		// Born 62 years and 10 days ago, the customer is 62 whatever day the test runs, with no
		// birthday falling on the test day.
		born.add(Calendar.YEAR, -62);
		born.add(Calendar.DATE, -10);
		long id = FollowUpTest.addCustomer("郑七", DataContainer.formatDate(born.getTime()));
		Activity insure = Screens.start(InsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				InsureActivity.class).putExtra("insurant_obj", DataContainer.getCustomerById(id)));
		// These defaults are shown before anything is typed, because the age alone selects the
		// product.
		assertEquals("安泰金账户万能", Screens.text(insure, "product_text"));
		assertEquals("50000.00", Screens.text(insure, "premium_text"));
		assertEquals("30000", Screens.text(insure, "amount_text"));
		Screens.type(insure, "policy_no", "P5");
		Screens.click(insure, "save_btn");
		DataContainer.Policy p = (DataContainer.Policy) data.queryPolicies(" WHERE pid=\"P5\"").get(0);
		// The saved amount is the default shown, not one typed in.
		assertEquals(30000, p.insuredAmount, 0);
	}
}

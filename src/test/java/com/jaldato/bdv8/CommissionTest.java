/*
 * Drives the commission screens end to end under Robolectric, starting from the insurance tab that
 * OnlineSalesTest.insuranceTab returns. Each click is followed by Screens.follow to get the next
 * activity, and the activity's type and shown texts are checked at each step. The commission list
 * starts unfiltered, is narrowed to one insurer through the company menu, and its single row opens
 * a statement whose rate rows are read straight from the adapter.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.insurance.CommissionStatement;
import com.jaldato.insurance.PrdCommissionActivity;
import com.jaldato.insurance.SaleRulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

	/**
	 * From the online products, the sales rules lead to the products' commissions; chosen by insurer, a
	 * product's commission shows per pay mode and policy year.
	 */
	@Test
	public void commissionOfAnInsurersProduct() throws Exception {
		Activity insurance = OnlineSalesTest.insuranceTab("13800000034", 30, "1");
		Screens.click(insurance, "guoFu_layout");
		Activity products = Screens.follow(insurance);
		Screens.click(products, "next");
		Activity rules = Screens.follow(products);
		assertTrue(rules instanceof SaleRulesActivity);
		Screens.click(rules, "saleRuleCommission");
		Activity commissions = Screens.follow(rules);
		assertTrue(commissions instanceof PrdCommissionActivity);
		// Before any insurer is chosen, the menu label shows the all option and the list holds two
		// products.
		assertEquals("全部", Screens.text(commissions, "companyName"));
		assertEquals(2, ((ListView) Screens.view(commissions, "ListView_samples")).getAdapter().getCount());

		Screens.click(commissions, "rl_companyMenu");
		// Choosing the menu entry at index 1 narrows the list from two products to one, which is
		// then opened.
		Screens.menu(commissions, 1);
		ListView list = (ListView) Screens.view(commissions, "ListView_samples");
		assertEquals(1, list.getAdapter().getCount());
		Screens.item(commissions, "ListView_samples", 0);
		Activity statement = Screens.follow(commissions);
		assertTrue(statement instanceof CommissionStatement);
		assertEquals("恒康人寿：恒康终身重疾", Screens.text(statement, "comm_statement_product_name"));
		ListView rates = (ListView) Screens.view(statement, "comm_statement_list");
		assertEquals(3, rates.getAdapter().getCount());
		// Row 1 of the statement is built through getView with no recycled view, so its cells can
		// be read without laying the list out. The assertions expect that row to be the ten-year
		// pay mode, with 28% and 12% in the two policy-year cells.
		View tenYears = rates.getAdapter().getView(1, null, rates);
		assertEquals("10年交", ((TextView) tenYears.findViewById(Screens.id("commStateTitle"))).getText().toString());
		assertEquals("28%", ((TextView) tenYears.findViewById(Screens.id("commStateCell1"))).getText().toString());
		assertEquals("12%", ((TextView) tenYears.findViewById(Screens.id("commStateCell2"))).getText().toString());
	}
}

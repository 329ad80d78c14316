package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaldato.bdv8.custom.InsureActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.insurance.LoadUlflDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniversalLifeTest {

	/** C12 for a universal life: the policy form hands its details to the universal-life form, which keeps the policy. */
	@Test
	public void aUniversalLifePolicy() throws Exception {
		Screens.device();
		DataContainer data = DataContainer.getInstance(RuntimeEnvironment.getApplication());
		data.initApp();
		long id = FollowUpTest.addCustomer("蒋六", "1980-06-15");
		Activity insure = Screens.start(InsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				InsureActivity.class).putExtra("insurant_obj", DataContainer.getCustomerById(id)));
		Screens.type(insure, "policy_no", "P4");
		PolicyTest.pick(insure, "product_row", "安泰金账户万能");
		Screens.idle(0);
		assertTrue(insure.isFinishing());
		Activity ulfl = Screens.follow(insure);
		assertTrue(ulfl instanceof LoadUlflDlg);
		assertEquals("安泰人寿 - 安泰金账户万能", Screens.text(ulfl, "insure_title"));
		Screens.type(ulfl, "premium_entry", "8000");
		Screens.click(ulfl, "btn_submit");
		assertTrue(ulfl.isFinishing());
		DataContainer.Policy p = (DataContainer.Policy) data.queryPolicies(" WHERE pid=\"P4\"").get(0);
		assertEquals("安泰金账户万能", p.productName);
		assertEquals(id, p.refInsurantId);
		assertEquals("10年交", p.paymode);
	}
}

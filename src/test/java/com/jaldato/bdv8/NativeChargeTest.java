/*
 * Logs in a payer, stores a second user with a mobile number, waits for the payer's UID and opens
 * AppChargeActivity. The first pay tap meets the default billing answer and must leave one failed
 * order and no pay record. After a paid answer, the pay record names the payer's UID, the history
 * reads one payment of 260.0, and the admin account gets an offline message. PayOthersActivity
 * then refuses an empty form and pays for the agent found by mobile, who is also told offline.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.pay.ChargeDialog;
import com.jaldato.bdv8.safeuard.AppChargeActivity;
import com.jaldato.bdv8.safeuard.PayOthersActivity;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NativeChargeTest {

	/**
	 * The native top-up shows the account's state and payment history; the billing stand-in answers unpaid,
	 * which the code reports and uploads as a failed order; a paid answer (set by this test) is recorded on the
	 * backend, shown in the history and told to the staff account; paying for another agent needs a name and
	 * records the payment for the agent of that mobile, who is told.
	 */
	@Test
	public void theNativeTopUpRecordsFailedAndPaidOrders() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("charge").toFile());
		backend.store().putUser(backend.store().newUser("13800000149", "pw"));
		Map<String, String> other = backend.store().newUser("13800000152", "pw");
		other.put("mobile", "13900000152");
		backend.store().putUser(other);
		Activity main = LoginTest.logIn("13800000149", "pw", false);
		Screens.tab(main, "RadioButton01");
		// The wait ends once UserInfoStore holds a non-empty UID, which the first pay record must
		// carry as toUID.
		assertTrue(Screens.until(20000, () -> !UserInfoStore.loadUserInfo().UID.isEmpty()));
		String uid = UserInfoStore.loadUserInfo().UID;

		Activity charge = Screens.open("AppChargeActivity", Collections.<String, String>emptyMap());
		assertEquals("暂停使用", Screens.text(charge, "statusText"));
		// An account with no payments shows the paused status and the no-payment toast once the
		// history answer arrives.
		assertTrue(Screens.until(10000, () -> "暂无付款记录".equals(ShadowToast.getTextOfLatestToast())));

		Screens.click(charge, "payLayout");
		// The failed order is uploaded asynchronously, so the table size is polled before its
		// comment is read.
		assertTrue(Screens.until(10000, () -> backend.store().table("failedOrders").size() == 1));
		assertEquals("支付失败:操作已取消<6001>", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("付款失败", backend.store().table("failedOrders").get(0).get("comment"));
		assertTrue(backend.store().table("payRecords").isEmpty());

		ChargeDialog.setTestAnswer("9000");
		Screens.click(charge, "payLayout");
		// emptyText doubles as the history summary, giving the number of payments and their sum,
		// here 1 and 260.0.
		assertTrue(Screens.until(10000, () -> Screens.text(charge, "emptyText").equals("1笔260.0元")));
		List<Map<String, String>> paid = backend.store().table("payRecords");
		assertEquals(uid, paid.get(0).get("toUID"));
		assertEquals("付款成功", paid.get(0).get("comment"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("成功提交付费记录到服务器！", shadowOf(done).getMessage());
		// No admin client is connected in this test, so the staff message is checked in that
		// account's offline store.
		assertTrue(Screens.until(10000, () -> backend.offlineMessages("admin").size() == 1));
		assertEquals("0", backend.user("13800000149").get("remainDays"));

		Screens.click(charge, "openPayOthersButton");
		Activity others = Screens.follow(charge);
		assertTrue(others instanceof PayOthersActivity);
		assertTrue(Screens.until(10000, () -> Screens.text(others, "emptyText").equals("1笔260.0元")));
		Screens.click(others, "submitButton");
		// Submitting with both fields empty adds no failed order, so the form check stops before
		// billing is reached.
		assertEquals(1, backend.store().table("failedOrders").size());
		Screens.type(others, "nameEdit", "赵六");
		Screens.type(others, "mobileEdit", "13900000152");
		// Each paid order in this test is preceded by its own setTestAnswer call.
		ChargeDialog.setTestAnswer("9000");
		Screens.click(others, "submitButton");
		// paid is the store's own table list, so its size grows when the second record lands.
		assertTrue(Screens.until(10000, () -> paid.size() == 2));
		// The second record goes to the UID of the user whose mobile was typed, not to the payer.
		assertEquals(other.get("UID"), paid.get(1).get("toUID"));
		assertEquals("为赵六代付成功", paid.get(1).get("comment"));
		assertTrue(Screens.until(10000, () -> backend.offlineMessages("13800000152").size() == 1));
	}
}

/*
 * Robolectric test of real-name verification, reached from the product settings of an expired
 * account. Two users are stored, and the other one already holds a verified mobile. The test logs
 * in the first user, waits for its UID and opens the insurance tab's settings, then reaches the
 * verification screen through approvedScreen. It walks through the refusals, then the unpaid case
 * that offers a recharge, then the paid case after a payment record and remaining days are added
 * to the store.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jaldato.bdv8.activity.ApprovedActivity;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.safeuard.AppWebChargeActivity;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApprovedTest {

	/**
	 * An expired account's dialog (on the product settings' sync row) opens the real-name verification; a missing name, a wrong mobile and a mobile
	 * another user verified are refused; a verified user with no payment is offered the recharge, which opens the
	 * top-up page; a paying member with days left is told so.
	 */
	@Test
	public void anExpiredAccountVerifiesItsRealName() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("approved").toFile());
		Map<String, String> other = backend.store().newUser("13800000144", "pw");
		// The other user holds this mobile, so entering it later must be refused as taken.
		other.put("mobile", "13900000144");
		backend.store().putUser(other);
		backend.store().putUser(backend.store().newUser("13800000143", "pw"));
		Activity main = LoginTest.logIn("13800000143", "pw", false);
		Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(20000, () -> !UserInfoStore.loadUserInfo().UID.isEmpty()));
		Activity insurance = Screens.tab(main, "RadioButton03");
		Screens.click(insurance, "settings_button");
		Activity settings = Screens.follow(insurance);

		Activity approved = approvedScreen(settings);
		// With the name empty, the name toast must appear first.
		Screens.type(approved, "approved_name_edit", "");
		Screens.click(approved, "approved_save_button");
		assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
		Screens.type(approved, "approved_name_edit", "李四");
		Screens.type(approved, "approved_mobile_edit", "12345");
		Screens.click(approved, "approved_save_button");
		// The toast is read at once, so the 11-digit check runs before any request is made.
		assertEquals("请输入11电话号码", ShadowToast.getTextOfLatestToast());
		Screens.type(approved, "approved_mobile_edit", "13900000144");
		Screens.click(approved, "approved_save_button");
		// The taken-mobile refusal arrives after a backend round trip, so the toast is polled.
		assertTrue(Screens.until(10000, () -> "认证失败，此手机已经被其他用户认证!".equals(ShadowToast.getTextOfLatestToast())));

		Screens.type(approved, "approved_mobile_edit", "13900000143");
		Screens.click(approved, "approved_save_button");
		// Without a pay record the title reports none, yet the name and mobile are saved both on
		// the backend and in the local user info.
		assertTrue(Screens.until(10000, () -> Screens.text(approved, "approved_title_text").equals("未找到你的付费记录！")));
		assertEquals("李四", backend.user("13800000143").get("name"));
		assertEquals("13900000143", UserInfoStore.loadUserInfo().mobile);
		// The save button turns into a recharge button that finishes this screen and opens the web
		// top-up page.
		assertEquals("去充值", Screens.text(approved, "approved_save_button"));
		Screens.click(approved, "approved_save_button");
		assertTrue(approved.isFinishing());
		assertTrue(Screens.follow(approved) instanceof AppWebChargeActivity);

		// A payment row for this user's UID and 200 remaining days make the next check succeed and
		// hide the button.
		Map<String, String> pay = new LinkedHashMap<>();
		pay.put("fromUID", backend.user("13800000143").get("UID"));
		backend.store().table("payRecords").add(pay);
		backend.user("13800000143").put("remainDays", "200");
		Activity again = approvedScreen(settings);
		Screens.click(again, "approved_save_button");
		assertTrue(Screens.until(10000, () -> Screens.text(again, "approved_title_text").startsWith("恭喜")));
		assertEquals(View.GONE, Screens.view(again, "approved_save_button").getVisibility());
	}

	/** Opens the verification from the expired-account dialog that the product settings' sync row shows. */
	private static Activity approvedScreen(Activity settings) throws Exception {
		// The sync row shows the expired-account dialog, and its btn_submit opens a new
		// verification screen on each call.
		Screens.click(settings, "rl_beifen");
		Screens.click(settings, "btn_submit");
		Activity approved = Screens.follow(settings);
		assertTrue(approved instanceof ApprovedActivity);
		return approved;
	}
}

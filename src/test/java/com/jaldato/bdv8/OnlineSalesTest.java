/*
 * Drives the insurance tab's online-sales entry for one agent. insuranceTab starts a backend,
 * creates and logs in an agent with the given days and power, and opens the tab; it also leaves
 * the tab screen in the static main. With power "2" a tap must open nothing and show the locked
 * alert. After power "1" is set on the server and the tab is selected again, the product list, the
 * terms and the notice must open.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.insurance.GuoFuBaoAcitvity;
import com.jaldato.insurance.IntroductionsActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;
import standin.backend.SalesMethods;

@RunWith(RobolectricTestRunner.class)
public class OnlineSalesTest {

	/**
	 * An agent with days and online-sales power opens the online products (those on sale and sold online) and
	 * reads a product's terms and the notice; an agent whose power is locked is refused.
	 */
	@Test
	public void onlineProductsShowTheirTermsAndNotice() throws Exception {
		// Power "2" is the locked case, so 30 remaining days alone do not open the products.
		Activity locked = insuranceTab("13800000031", 30, "2");
		Screens.click(locked, "guoFu_layout");
		// Refusal shows up as no activity started from the click, together with the alert checked
		// next.
		assertNull(Screens.follow(locked));
		assertEquals("您的网销资格已被锁定，请与远航公司联系！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Changing the power on the server does not reach the open tab by itself; selecting the
		// tab again through main makes it fetch the status, and the poll waits for status 1.
		SalesMethods.setPower(Backend.get().store(), "13800000031", "1");
		Activity insurance = Screens.tab(main, "RadioButton03");
		assertTrue(Screens.until(10000, () -> (int) ReflectionHelpers.getField(insurance, "status") == 1));
		Screens.click(insurance, "guoFu_layout");
		Activity products = Screens.follow(insurance);
		assertTrue(products instanceof GuoFuBaoAcitvity);
		ListView list = (ListView) Screens.view(products, "product_list");
		// The list fills asynchronously, so its count of 2 is polled rather than read once.
		assertTrue(Screens.until(10000, () -> list.getAdapter().getCount() == 2));

		Screens.click(products, "more_action2");
		Activity terms = Screens.follow(products);
		assertTrue(terms instanceof IntroductionsActivity);
		assertEquals("保险条款", Screens.text(terms, "title_view"));
		assertEquals("恒康终身重大疾病保险条款：确诊合同约定的重大疾病，按基本保额给付。",
				Screens.text(terms, "id_selected_consult_dialog_content"));
		// The notice opens from the same product screen, which is still alive under the terms
		// screen; only the notice's opening text is checked.
		Screens.click(products, "more_action1");
		Activity notice = Screens.follow(products);
		assertTrue(Screens.text(notice, "id_selected_consult_dialog_content").startsWith("投保须知："));
	}

	/**
	 * Set by insuranceTab and read by the test to select the tab again; each call overwrites it.
	 */
	static Activity main;

	/** Logs in a new agent given days and an online-sales status, and opens the insurance tab. */
	static Activity insuranceTab(String account, int days, String power) throws Exception {
		// Each call starts a backend on a new temporary directory, so accounts never carry over
		// from an earlier call.
		Backend backend = Backend.start(Files.createTempDirectory("sales").toFile());
		backend.store().putUser(backend.store().newUser(account, "pw"));
		backend.store().user(account).put("remainDays", String.valueOf(days));
		SalesMethods.setPower(backend.store(), account, power);
		main = LoginTest.logIn(account, "pw", false);
		Screens.tab(main, "RadioButton01");
		// Waits until the stored user info carries a UID, so the insurance tab is opened only
		// after the login data is in place.
		assertTrue(Screens.until(20000, () -> !UserInfoStore.loadUserInfo().UID.isEmpty()));
		Activity insurance = Screens.tab(main, "RadioButton03");
		// The tab's private status field is read by reflection and compared as text with the
		// requested power; for the locked agent the tab must report 2.
		assertTrue(Screens.until(10000,
				() -> power.equals(String.valueOf((int) ReflectionHelpers.getField(insurance, "status")))));
		return insurance;
	}
}

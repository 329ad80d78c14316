/*
 * Gives a user 1500 points on the Backend, logs in and waits until UserInfoStore holds them, then
 * opens MyCreditActivity and the spending screen it starts. The first confirm meets the default
 * billing answer and is refused, with the score untouched. After
 * ChargeDialog.setTestAnswer("9000"), the same steps spend every point and write a pay record. The
 * spending screen's result is then handed back to the points screen by hand so that its list
 * reloads.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.pay.ChargeDialog;
import com.jaldato.bdv8.safeuard.CreditConsumedtActivity;
import com.jaldato.bdv8.safeuard.MyCreditActivity;

import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyPointsTest {

	/**
	 * My points show the user's points; paying the rest of the year's fee after the points is refused while
	 * the billing stand-in answers unpaid, and with a paid answer (set by this test) the points are spent on the
	 * backend, the screen shows what is left and my points list the spending; too few points are refused.
	 */
	@Test
	public void thePointsPayPartOfTheFee() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("points").toFile());
		Map<String, String> user = backend.store().newUser("13800000150", "pw");
		user.put("score", "1500");
		backend.store().putUser(user);
		Activity main = LoginTest.logIn("13800000150", "pw", false);
		Screens.tab(main, "RadioButton01");
		// The points screen is opened only after UserInfoStore reports a score of 1500, since the
		// screen shows that score.
		assertTrue(Screens.until(20000, () -> UserInfoStore.loadUserInfo().score == 1500));

		Activity points = Screens.open("MyCreditActivity", Collections.<String, String>emptyMap());
		assertEquals("1500", Screens.text(points, "credit_num"));
		Screens.click(points, "consumed");
		// The request intent is kept so the spending screen's result can later be delivered to it
		// with receiveResult.
		Intent request = shadowOf(points).peekNextStartedActivity();
		Activity spend = Screens.follow(points);
		assertTrue(spend instanceof CreditConsumedtActivity);
		assertEquals("可用积分：1500", Screens.text(spend, "ScoreTxt"));
		Screens.click(spend, "ScoreLayout");
		// With all 1500 points applied, 245.00 remains to pay; the pay record later checks the
		// same 245.
		assertEquals("实交金额：245.00元", Screens.text(spend, "pay_amount_txt"));
		Screens.click(spend, "pay_summary_confirm_btn");
		// The refusal dialog carries code 6001 from the default answer, and the backend score must
		// still be 1500.
		assertEquals("支付失败:操作已取消<6001>", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("1500", backend.user("13800000150").get("score"));

		// From here on the billing answer is the paid code, so the next confirm goes through.
		ChargeDialog.setTestAnswer("9000");
		Screens.click(spend, "ScoreLayout");
		Screens.click(spend, "pay_summary_confirm_btn");
		assertTrue(Screens.until(10000, () -> Screens.text(spend, "ScoreTxt").equals("可用积分：0")));
		assertEquals("0", backend.user("13800000150").get("score"));
		assertEquals("245", backend.store().table("payRecords").get(0).get("payment"));
		Screens.click(spend, "ScoreLayout");
		// With 0 points left, a further tap on ScoreLayout is refused by a dialog that names a
		// 1000-point minimum.
		assertEquals("您的积分不足1000分，不能进行积分消费！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		Screens.click(spend, "Back_Btn");
		// Robolectric does not deliver activity results by itself, so the result code and intent
		// are passed to the points screen here.
		shadowOf(points).receiveResult(request, shadowOf(spend).getResultCode(), shadowOf(spend).getResultIntent());
		ListView list = (ListView) Screens.view(points, "score_info");
		assertTrue(Screens.until(10000, () -> list.getAdapter().getCount() == 1));
		// The single history row must show the spending as -1500.
		assertTrue(Screens.texts(list.getAdapter().getView(0, null, list)).contains("TextView row_credit_amount: -1500"));
	}
}

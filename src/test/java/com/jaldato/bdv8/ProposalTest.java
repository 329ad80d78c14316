/*
 * Opens the proposal screens from the insurance tab's classic list and checks what they compute.
 * The needs analysis turns age, income and rates into cover sums. The proposal turns those sums
 * into products and premiums from the rate tables of the open insurers, and sending it either
 * shares a link or meets the expired-account dialog. freshPhone clears the database and the data
 * singleton before each test. The helpers analysis, scheme, age, fill and text drive the screens
 * by their numeric view ids.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.activity.InsuranceActivity;
import com.jaldato.bdv8.data.AppDatabase;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.insurance.CompanySettingAcitvity;
import com.jaldato.insurance.LoadSchemeProductDlg;
import com.jaldato.insurance.MmsPreviewActivity;
import com.jaldato.insurance.SuggestSchemeActivity;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** A coverage proposal from the insurance tab's classic list, its products and premiums, and sending it. */
@RunWith(RobolectricTestRunner.class)
public class ProposalTest {
	// The needs analysis (layout 0x7f030051): the age button and its keypad, the inputs, the two bottom-bar steps.
	static final int AGE = 2131296939, CALCULATE = 2131296941, SUGGEST = 2131296944;
	static final int INCOME = 2131297670, EXPENSE = 2131297672, GOODS_RATE = 2131297686, MEDICAL_RATE = 2131297684;
	static final int INSURED_YEAR = 2131297682, BREADWINNER = 2131297674, NOT_BREADWINNER = 2131297673,
			SOCIAL_SECURITY = 2131297681;
	static final int LIFE = 2131297525, ACCIDENT = 2131297526, ILLNESS = 2131297527, PENSION = 2131297529,
			HOSPITAL = 2131297532, ALLOWANCE = 2131297533, ACCIDENT_MEDICAL = 2131297534;
	// The worth-protection analysis (身价保障): income, expense and the two shares, and its two sums.
	static final int WORTH_INCOME = 2131297597, WORTH_EXPENSE = 2131297599, WORTH_LIFE_SHARE = 2131297601,
			WORTH_ACCIDENT_SHARE = 2131297600, WORTH_LIFE = 2131297457, WORTH_ACCIDENT = 2131297459;
	/**
	 * KEY_DIGITS is indexed by digit value: entry 0 is the key for 0, and so on. age() relies on
	 * that ordering.
	 */
	static final int KEY_DELETE = 2131297160, KEY_OK = 2131297172;
	static final int[] KEY_DIGITS = { 2131297157, 2131297154, 2131297155, 2131297156, 2131297151, 2131297152,
			2131297153, 2131297148, 2131297149, 2131297150 };

	@Before
	public void freshPhone() throws Exception {
		// Releasing the database and nulling DataContainer's static instance by reflection makes
		// each test build new state, not reuse the previous test's data.
		AppDatabase.release();
		java.lang.reflect.Field instance = DataContainer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * From the tab: a 35-year-old breadwinner with social security gets the comprehensive proposal's sums,
	 * the premiums from the rate tables, picks the other insurer's critical-illness product (saved in zhbz_suggest),
	 * and sending it meets the expired-account dialog (the account has no remaining days).
	 */
	@Test
	public void familyProposal() throws Exception {
		// The backend has no user with remaining days, so sending ends at the expired-account
		// dialog.
		Backend.start(Files.createTempDirectory("plan").toFile());
		Activity form = analysis(0);
		age(form, "35");
		form.findViewById(BREADWINNER).performClick();
		form.findViewById(SOCIAL_SECURITY).performClick();
		// The income sets the insured year to this year; the year is typed after it.
		fill(form, INCOME, "20", INSURED_YEAR, "2020", EXPENSE, "8", GOODS_RATE, "3", MEDICAL_RATE, "6");
		form.findViewById(CALCULATE).performClick();
		// (60 - 35) years × 20万 × 0.5 each; critical illness 10万 (the parameter) × 1.06^30 - 30; the pension is covered by social
		// security; hospital 30 - 10 (income band 10-30万); allowance 20万 / 240; accident medical 50万 (the band).
		assertEquals("250万", text(form, LIFE));
		assertEquals("250万", text(form, ACCIDENT));
		// 25 years × 20 × 0.5 = 250万. For critical illness, 10 × 1.06^30 ≈ 57.4, and 57.4 − 30 for
		// social security gives about 27万.
		assertEquals("27万", text(form, ILLNESS));
		assertEquals("0.0万", text(form, PENSION));
		assertEquals("20.0万", text(form, HOSPITAL));
		// 200,000 / 240 ≈ 833, shown as 830.
		assertEquals("830元", text(form, ALLOWANCE));
		assertEquals("50.0万", text(form, ACCIDENT_MEDICAL));

		form.findViewById(SUGGEST).performClick();
		Activity scheme = Screens.follow(form);
		assertTrue(scheme instanceof SuggestSchemeActivity);
		// 250 units of 10000 at 40.01 (atdq01_fee, age 35, men, 20 years, 20年交); 25 units of 100000 at 120.
		List<String> texts = Screens.texts(scheme);
		// 250 × 40.01 = 10,002.50 and 25 × 120 = 3,000.00, so the total is 13,002.50.
		assertTrue(texts.toString(), texts.contains("TextView scheme_product_title4: 年缴保费：10002.50元"));
		assertTrue(texts.contains("TextView scheme_product_title4: 年缴保费：3000.00元"));
		assertTrue(texts.contains("TextView suggest_agency_text: 大病保险：270000元"));
		assertEquals("保费合计：13002.50元", Screens.text(scheme, "suggest_sheet_total_premium_text"));

		// The insurer choice: the critical-illness row now offers the other insurer's product.
		Screens.click(scheme, "suggest_confirm_company_image");
		// Item 1 in the insurer dialog switches the critical-illness row to the other insurer.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Screens.idle(0);
		((LinearLayout) Screens.view(scheme, "suggest_agency_list")).getChildAt(0).performClick();
		Activity product = Screens.follow(scheme);
		assertTrue(product instanceof LoadSchemeProductDlg);
		assertEquals("HKRS-恒康终身重疾", Screens.text(product, "sale_slsa_component_text"));
		Screens.click(product, "slsa_query_button");
		assertTrue(product.isFinishing());
		// Result row (0, 2) now holds the chosen product's code.
		assertEquals("HKZJ01", DataContainer.getInstance(product).getResultRow(0, 2).productCode);
		// The result is handed back to the proposal by hand, because Robolectric does not deliver
		// one activity's result to another on its own.
		shadowOf(scheme).receiveResult(shadowOf(scheme).getNextStartedActivityForResult().intent,
				shadowOf(product).getResultCode(), shadowOf(product).getResultIntent());
		Screens.idle(0);
		assertTrue(Screens.texts(scheme).toString(), Screens.texts(scheme).contains("TextView scheme_product_title5: 保险金额：270000元"));

		Screens.click(scheme, "suggest_prev_btn");
		Activity preview = Screens.follow(scheme);
		assertTrue(preview instanceof MmsPreviewActivity);
		assertTrue(Screens.text(preview, "mms_textview").contains("恒康终身重疾@恒康人寿/终身/无"));
		assertTrue(Screens.text(preview, "mms_textview").contains("有（2020年北京市参保）"));
		Screens.click(preview, "mms_share_button");
		// Sharing first checks the account, and the dialog with no share intent started shows that
		// the expired path stopped the send.
		assertTrue(Screens.until(10000, () -> ShadowDialog.getLatestDialog() instanceof ApprovedDialog));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(preview).getNextStartedActivity());
	}

	/** With remaining days (given by this test through the backend's store): the plan is kept and shared. */
	@Test
	public void sendWithDays() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("plan").toFile());
		Map<String, String> user = backend.store().newUser("13800000120", "pw120");
		// The days are set on the user before it is stored, so the login sees them.
		user.put("remainDays", "30");
		backend.store().putUser(user);
		Activity main = LoginTest.logIn("13800000120", "pw120", false);
		// The partner tab refreshes the agent's own data, the remaining days with it.
		Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(20000, () -> UserInfoStore.loadUserInfo().remainDays == 30));
		Activity tab = Screens.tab(main, "RadioButton03");
		Activity form = analysis(tab, 1);
		age(form, "40");
		fill(form, WORTH_INCOME, "30", WORTH_EXPENSE, "10", WORTH_LIFE_SHARE, "60", WORTH_ACCIDENT_SHARE, "40");
		form.findViewById(CALCULATE).performClick();
		// 0.6 × (30 - 10) / 3.25% and 0.4 × (30 - 10) / 3.25%.
		assertEquals("369万", text(form, WORTH_LIFE));
		assertEquals("246万", text(form, WORTH_ACCIDENT));
		form.findViewById(SUGGEST).performClick();
		Activity scheme = Screens.follow(form);
		Screens.click(scheme, "suggest_prev_btn");
		Activity preview = Screens.follow(scheme);
		Screens.click(preview, "mms_share_button");
		assertTrue(Screens.until(10000, () -> shadowOf(preview).peekNextStartedActivity() != null));
		// The started activity wraps the share intent, so the test reads the inner intent's text.
		// That text is the file server's link carrying the saved plan's PID.
		String shared = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
				.getStringExtra(Intent.EXTRA_TEXT);
		List<Map<String, String>> plans = backend.store().table("plans");
		// The newest row in plans is the one this share saved.
		Map<String, String> plan = plans.get(plans.size() - 1);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_server) + "/Suggest_New.aspx?PID="
				+ plan.get("PID"), shared);
		assertEquals("40", plan.get("Age"));
		assertTrue(plan.get("products"), plan.get("products").contains("\"IPC\":\"ATDQ01\""));
	}

	/**
	 * With 安泰人寿 switched off in the settings, the products and premiums are those of 恒康人寿, the one
	 * insurer open; with none open, the insurer settings open instead.
	 */
	@Test
	public void oneInsurerOpen() throws Exception {
		Activity settings = ProductSettingsTest.settings();
		Screens.click(settings, "rl_openorclose");
		Activity companies = Screens.follow(settings);
		// The button closes the first insurer, which leaves the second as the only one open.
		Screens.click(companies, "button");
		Activity scheme = scheme(analysis(Screens.start(InsuranceActivity.class, new Intent()), 0));
		// 57 units of 10000 at 487.74 (hkzj01_fee, age 35, men, 20年交).
		assertTrue(Screens.texts(scheme).toString(), Screens.texts(scheme).contains("TextView scheme_product_title4: 年缴保费：27801.18元"));

		Screens.click(companies, "company_turnall");
		assertTrue(Screens.until(5000, () -> DataContainer.getInstance(companies).queryCompanies(0).isEmpty()));
		Activity none = scheme(analysis(Screens.start(InsuranceActivity.class, new Intent()), 0));
		// With no insurer open, the proposal finishes at once and opens the insurer settings in
		// its place.
		assertTrue(none.isFinishing());
		assertTrue(Screens.follow(none) instanceof CompanySettingAcitvity);
	}

	/** A 安泰人寿 proposal offers no product it can't price: the universal life's critical-illness rider is not offered. */
	@Test
	public void offersOnlyWhatItPrices() throws Exception {
		Activity scheme = scheme(analysis(0));
		// scheme() never presses social security, so the sum is 10 × 1.06^30 ≈ 57.4, shown as
		// 570,000.
		assertTrue(Screens.texts(scheme).toString(), Screens.texts(scheme).contains("TextView suggest_agency_text: 大病保险：570000元"));
		assertEquals(null, scheme.findViewById(Screens.id("suggest_agency_product")));
	}

	/** The sums for two kinds of family: a breadwinner's cover is twice that of a member who is not. */
	@Test
	public void sumsForTwoKindsOfFamily() throws Exception {
		Activity form = analysis(0);
		age(form, "35");
		fill(form, INCOME, "20", EXPENSE, "8", GOODS_RATE, "3", MEDICAL_RATE, "6");
		form.findViewById(BREADWINNER).performClick();
		form.findViewById(CALCULATE).performClick();
		assertEquals("250万", text(form, LIFE));
		form.findViewById(NOT_BREADWINNER).performClick();
		form.findViewById(CALCULATE).performClick();
		// 125 = 250 / 2 for both life and accident cover.
		assertEquals("125万", text(form, LIFE));
		assertEquals("125万", text(form, ACCIDENT));
	}

	/** The checks: an age outside the proposal's range stays out, and an empty income is refused. */
	@Test
	public void checks() throws Exception {
		Activity form = analysis(0);
		// 61 is above 60, so it is refused and the age keeps its default of 30.
		age(form, "61");
		assertEquals("投保年龄范围   18-60", ShadowToast.getTextOfLatestToast());
		assertEquals("30", ((TextView) form.findViewById(AGE)).getText().toString());
		fill(form, EXPENSE, "8", GOODS_RATE, "3", MEDICAL_RATE, "6");
		form.findViewById(CALCULATE).performClick();
		assertEquals("年收入不能为空", ShadowToast.getTextOfLatestToast());
		// The calculation stops at the empty income, so the life cover stays blank.
		assertEquals("", text(form, LIFE));
	}

	/** The worth-protection income typed as a lone "." leaves the expense and shares as they are; a number fills them. */
	@Test
	public void worthIncomeNotYetANumber() throws Exception {
		Activity form = analysis(1);
		age(form, "40");
		String expense = text(form, WORTH_EXPENSE), life = text(form, WORTH_LIFE_SHARE),
				accident = text(form, WORTH_ACCIDENT_SHARE);
		// A lone "." is not a number, so the fields that derive from the income keep their values.
		fill(form, WORTH_INCOME, ".");
		assertEquals(expense, text(form, WORTH_EXPENSE));
		assertEquals(life, text(form, WORTH_LIFE_SHARE));
		assertEquals(accident, text(form, WORTH_ACCIDENT_SHARE));
		fill(form, WORTH_INCOME, "20");
		// 20万 × 0.1 (tbAdvice, 10-30万); ages 40-49 share 45/55.
		assertEquals("2.0", text(form, WORTH_EXPENSE));
		assertEquals("45", text(form, WORTH_LIFE_SHARE));
		assertEquals("55", text(form, WORTH_ACCIDENT_SHARE));
	}

	static Activity analysis(int which) throws Exception {
		// A direct start has no login, so the device and the app's data are set up here first.
		Screens.device();
		DataContainer.getInstance(RuntimeEnvironment.getApplication()).initApp();
		return analysis(Screens.start(InsuranceActivity.class, new Intent()), which);
	}

	/** The classic list's entry {@code which}, opened from the insurance tab. */
	static Activity analysis(Activity tab, int which) throws Exception {
		// Entry which of the classic list: 0 is the comprehensive needs analysis and 1 is worth
		// protection.
		Screens.click(tab, "classic_layout");
		Activity classic = Screens.follow(tab);
		Screens.item(classic, "classicSuggestListView", which);
		return Screens.follow(classic);
	}

	/** The comprehensive proposal's products and premiums for a 35-year-old breadwinner. */
	static Activity scheme(Activity form) throws Exception {
		// Social security and the insured year are left untouched, so no social-security deduction
		// applies to the sums.
		age(form, "35");
		form.findViewById(BREADWINNER).performClick();
		fill(form, INCOME, "20", EXPENSE, "8", GOODS_RATE, "3", MEDICAL_RATE, "6");
		form.findViewById(CALCULATE).performClick();
		form.findViewById(SUGGEST).performClick();
		return Screens.follow(form);
	}

	/** Types the age on the proposal's keypad. */
	static void age(Activity form, String age) {
		// The keypad opens as a separate window, found as the form's first one. Three deletes
		// clear any value of up to three digits, such as the default 30, before the digits are
		// pressed.
		form.findViewById(AGE).performClick();
		Screens.idle(0);
		View pad = Screens.windows(form).get(0);
		for (int i = 0; i < 3; i++) {
			pad.findViewById(KEY_DELETE).performClick();
		}
		for (char c : age.toCharArray()) {
			// c - '0' maps each digit to its key, so a character that is not a digit fails with an
			// array index error.
			pad.findViewById(KEY_DIGITS[c - '0']).performClick();
		}
		pad.findViewById(KEY_OK).performClick();
		Screens.idle(0);
	}

	/**
	 * Takes pairs of view id and text and sets them in order. An odd count fails on the missing
	 * text, and a view that is not an EditText fails the cast. Order matters, because a later
	 * field can overwrite what an earlier one filled in.
	 */
	static void fill(Activity form, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	static String text(Activity form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}
}

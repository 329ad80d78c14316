/*
 * Runs the calculator opened from the insurance tab's news entry through three modes on one
 * screen: deposit interest, rural pension and social-security pension. Values are typed into
 * fields, options are picked from dialogs by item index, and the shown texts are compared with
 * figures worked out by hand.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaldato.bdv8.activity.InsuranceActivity;
import com.jaldato.bdv8.data.AppDatabase;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.insurance.ConewsPlanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pension and savings calculator from the insurance tab's news entry, against hand-worked figures. */
@RunWith(RobolectricTestRunner.class)
public class PensionCalculatorTest {

	@Test
	public void depositsAndPensions() throws Exception {
		AppDatabase.release();
		Screens.device();
		// No login happens here; the insurance tab is started directly once initApp has run.
		DataContainer.getInstance(RuntimeEnvironment.getApplication()).initApp();
		Activity tab = Screens.start(InsuranceActivity.class, new Intent());
		Screens.click(tab, "news_layout");
		Activity calculator = Screens.follow(tab);

		// A lump sum of 10000 for 3 years at the deposit rate 3.25%: simple interest 975, then compound 10000 × 1.0325³.
		Screens.type(calculator, "principalEdit", "10000");
		Screens.type(calculator, "yearsEdit", "3");
		// The rate field comes prefilled with 3.25, the rate both deposit figures use.
		assertEquals("3.25", Screens.text(calculator, "rateEdit"));
		Screens.click(calculator, "btnAdd");
		// getItem(2) is the third row, which for a 3-year term is the final year's row.
		ConewsPlanInfo last = (ConewsPlanInfo) ((ListView) Screens.view(calculator, "listViewA")).getAdapter().getItem(2);
		assertEquals("975.00", last.amount);
		// 10000 × 0.0325 × 3 = 975 in interest; remark holds principal plus interest as 10975.0.
		assertEquals("10975.0", last.remark);
		Screens.click(calculator, "radioSecond");
		Screens.click(calculator, "btnAdd");
		last = (ConewsPlanInfo) ((ListView) Screens.view(calculator, "listViewA")).getAdapter().getItem(2);
		// 10000 × 1.0325³ ≈ 11007.03; the regex drops everything from the first dot, so only the
		// whole part is compared.
		assertEquals("11007", last.period.replaceAll("\\..*", ""));

		// The rural pension at 30 paying 1000 a year until 60: 55 + 1000 × (1.0325³⁰ − 1) × 1.0325 / (0.0325 × 139) = 423
		// a month, worth 423 / 1.03³⁰ = 174 today.
		Screens.click(calculator, "btnCalcThird");
		Screens.type(calculator, "labelD", "30");
		Screens.click(calculator, "pensionEdit");
		// Item 9 of the dialog picks the yearly payment used in the figure above.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
		Screens.click(calculator, "btnSubmit");
		// The formula gives about 423.06, and 423 / 1.03³⁰ ≈ 423 / 2.4273 ≈ 174.3; both are shown
		// in whole yuan.
		assertEquals("农保养老金：423元/月", Screens.text(calculator, "labelA"));
		assertEquals("养老金现值：174元/月 (物价上涨率3.0%)", Screens.text(calculator, "rateLabel"));
		// An age of 61 is above the accepted 18-60 range, so the submit is refused with a toast.
		Screens.type(calculator, "labelD", "61");
		Screens.click(calculator, "btnSubmit");
		assertEquals("适合年龄范围在18-60岁间", ShadowToast.getTextOfLatestToast());

		// The social-security pension at 35, paying on the average wage (100%), retiring at 60 after 25 years: the base
		// part is the Beijing wage of 2050 (689220 a year) / 12 × (1 + 100%) / 2 × 25 × 1% = 14359 a month; with the
		// personal account it replaces 1200 × 28305 / 730570 (the wage of 2051) = 46% of the wage then.
		Screens.click(calculator, "btnCalcSecond");
		Screens.type(calculator, "ageEdit", "35");
		Screens.click(calculator, "tierEdit");
		// Item 4 of the tier dialog is 100%, as the next assertion confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("100%", Screens.text(calculator, "tierEdit"));
		Screens.click(calculator, "btnQuery");
		assertEquals("社保退休金:28305 元/月", Screens.text(calculator, "textAt"));
		// 689220 / 12 = 57435, and 57435 × 25 × 1% = 14358.75, shown as 14359; 13946 + 14359 =
		// 28305 is the total above, and 1200 × 28305 / 730570 ≈ 46.5 is shown as 46%.
		assertEquals("(个人账户13946元   基础养老14359元)", Screens.text(calculator, "textAs"));
		assertEquals("养老替代率:46%(退休金/当时社平工资)", Screens.text(calculator, "textAv"));
	}
}

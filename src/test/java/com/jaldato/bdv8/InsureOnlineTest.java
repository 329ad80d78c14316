/*
 * Builds two customers through the manager's forms, then runs an online application for a product
 * from start to payment, checking the texts the screens derive along the way.
 * OnlineSalesTest.insuranceTab logs in and opens the insurance tab first, and its main screen then
 * gives the customers tab. customer fills each sub-form of the new-customer screen in turn and
 * returns that screen. pick chooses a customer on the single-choice screen and hands its result
 * back to the application screen by hand.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.insurance.CustomerSigleChoose;
import com.jaldato.insurance.InsureOnlineActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsureOnlineTest {

	/**
	 * An agent makes two customers through the customers' forms (the applicant with her bank account and
	 * position), then applies online for the first online product (a critical-illness cover): picks the applicant,
	 * the relation and the insured, the options and premium come from the product database (a 30-year-old man, one
	 * unit paid over 10 years, then two; more than the product allows is refused; then over 20 years), then the
	 * confirmation, the payment page and the end of the steps.
	 */
	@Test
	public void applyOnlineForACustomer() throws Exception {
		Activity insurance = OnlineSalesTest.insuranceTab("13800000035", 30, "1");
		Activity list = Screens.tab(OnlineSalesTest.main, "RadioButton02");
		// The first customer becomes the applicant; her extra details are filled in on further
		// screens opened from her form.
		Activity add = customer(list, "王芳", true, 40, "110101198501010025");
		Activity card = CustomersTest.open(add, "mobile_row");
		Activity partner = CustomersTest.open(CustomersTest.open(card, R.string.viewid_id_7f0600fb), "customer_telephone_rl");
		CustomersTest.edit(partner, R.string.viewid_id_7f060235, "经理");
		partner.findViewById(R.string.viewid_id_7f060019).performClick();
		customer(list, "王小明", false, 30, "110101199501010011");
		Screens.click(insurance, "guoFu_layout");
		Activity products = Screens.follow(insurance);
		// The wait's result is not asserted; it only gives the product list time to fill with its
		// two entries.
		Screens.until(10000, () -> ((ListView) Screens.view(products, "product_list")).getAdapter().getCount() == 2);
		Screens.click(products, "more_action4");
		Activity apply = Screens.follow(products);
		assertTrue(apply instanceof InsureOnlineActivity);

		pick(apply, "id_7f0901c1", "王芳");
		// The summary is built from the sex, the age computed from the birthday and the choices
		// made in customer.
		assertEquals("王芳 女 40岁 已婚 本科", Screens.text(apply, "id_7f0901c4"));
		Screens.click(apply, "id_7f0901cc");
		// Menu index 1 is the relation chosen here; the confirmation later shows it as spouse.
		Screens.menu(apply, 1);
		pick(apply, "id_7f0901d1", "王小明");
		Screens.click(apply, "id_7f0901b2");
		assertEquals(View.VISIBLE, Screens.view(apply, "id_7f0901b9").getVisibility());
		assertEquals("终身", Screens.text(apply, "id_7f090307"));
		assertEquals("10年交", Screens.text(apply, "id_7f09030f"));
		// One unit for the 30-year-old man paid over 10 years costs 704.49 for a sum of 10000.
		assertEquals("704.49", Screens.text(apply, "id_7f090312"));
		assertEquals("10000", Screens.text(apply, "id_7f090311"));
		Screens.type(apply, "id_7f090314", "60");
		// Typing 60 exceeds the product's limit of 50 units, so a toast explains and the field is
		// reset to 50.0.
		assertEquals("投保份数不能大于此产品的最大投保份数(50.0份)！", ShadowToast.getTextOfLatestToast());
		assertEquals("50.0", Screens.text(apply, "id_7f090314"));
		Screens.type(apply, "id_7f090314", "2");
		// Two units double both figures: 2 x 704.49 = 1408.98 and 2 x 10000 = 20000.
		assertEquals("1408.98", Screens.text(apply, "id_7f090312"));
		assertEquals("20000", Screens.text(apply, "id_7f090311"));
		Screens.click(apply, "id_7f09030d");
		Screens.menu(apply, 1);
		assertEquals("20年交", Screens.text(apply, "id_7f09030f"));
		// The 20-year premium is taken as shown, not fixed, and checked again on the payment page
		// with its currency suffix.
		String premium = Screens.text(apply, "id_7f090312");

		Screens.click(apply, "id_7f0905a0");
		assertEquals(View.VISIBLE, Screens.view(apply, "id_7f0901ba").getVisibility());
		assertEquals("恒康终身重疾", Screens.text(apply, "id_7f090346"));
		assertEquals("王小明 男 30岁 与投保人关系：配偶", Screens.text(apply, "id_7f09017c"));
		Screens.click(apply, "id_7f0905a2");
		assertEquals(premium + "元", Screens.text(apply, "id_7f09046e"));
		// The unit count is shown as a decimal, 2.0.
		assertEquals("2.0", Screens.text(apply, "id_7f090598"));
		Screens.click(apply, "id_7f0901b2");
		// The same next button on the payment page pays, toasts success and shows the last step.
		assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, Screens.view(apply, "id_7f0901bc").getVisibility());
	}

	/**
	 * A customer made through the manager's new-customer form: name, sex and birthday, mobile and address, the ID
	 * card with the marital status, education and job category chosen, the income and the bank account.
	 */
	private static Activity customer(Activity list, String name, boolean female, int age, String id) throws Exception {
		Activity add = CustomersTest.open(CustomersTest.open(list, "customer_clear_button"), R.string.viewid_id_7f060118);
		Activity basic = CustomersTest.open(add, "name_row");
		Screens.type(basic, "customer_name_0", name);
		if (female) {
			Screens.click(basic, "customer_basicinfo_female");
		}
		// The birthday is set age years and ten more days back, so the computed age is exactly age
		// whatever today's date; for 40 it is 40 years and 10 days ago.
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -age);
		born.add(Calendar.DAY_OF_MONTH, -10);
		Screens.click(basic, "customer_birthday_0");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the date set by the positive button reach the form before it is saved.
		Screens.idle(0);
		Screens.click(basic, "customer_basicinfo_save");
		// Each sub-form is closed back to the new-customer screen before the next row is opened
		// from it.
		CustomersTest.close(basic, add);
		Activity link = CustomersTest.open(add, "phone_row");
		CustomersTest.edit(link, R.string.viewid_id_7f06014c, "13900001111");
		CustomersTest.edit(link, R.string.viewid_id_7f0601de, "北京市东城区");
		link.findViewById(R.string.viewid_id_7f060019).performClick();
		CustomersTest.close(link, add);
		Activity person = CustomersTest.open(add, "address_row");
		CustomersTest.edit(person, R.string.viewid_id_7f060248, id);
		Screens.click(person, "viewid_id_7f060249");
		// Menu indexes 1, 2 and 0 are the options chosen on the three pickers after the ID number.
		Screens.menu(person, 1);
		Screens.click(person, "viewid_id_7f06024b");
		Screens.menu(person, 2);
		Screens.click(person, "viewid_id_7f06024a");
		Screens.menu(person, 0);
		person.findViewById(R.string.viewid_id_7f060019).performClick();
		CustomersTest.close(person, add);
		Activity income = CustomersTest.open(add, "id_card_row");
		CustomersTest.edit(income, R.string.viewid_id_7f06026a, "20");
		income.findViewById(R.string.viewid_id_7f060019).performClick();
		CustomersTest.close(income, add);
		Activity bank = CustomersTest.open(add, "social_info_row");
		Screens.type(bank, "social_name_editor", "工商银行");
		Screens.type(bank, "social_contact_editor", "6222000011112222");
		Screens.click(bank, "btn_dlg_boot_ok");
		CustomersTest.close(bank, add);
		return add;
	}

	/** Picks the customer of that name on the single-choice customer screen the button opens. */
	private static void pick(Activity apply, String button, String name) throws Exception {
		Screens.click(apply, button);
		Activity choose = Screens.follow(apply);
		assertTrue(choose instanceof CustomerSigleChoose);
		ListView list = (ListView) Screens.view(choose, "customer_select_list");
		// Every row whose name matches is checked; the names used here differ, so exactly one row
		// is checked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((DataContainer.CustomerInfo) list.getAdapter().getItem(i)).name.equals(name)) {
				list.setItemChecked(i, true);
			}
		}
		Screens.click(choose, "confirm");
		assertTrue(choose.isFinishing());
		// Robolectric does not return the chooser's result by itself, so the start request is
		// taken from the application screen and answered with the chooser's result code and
		// intent.
		shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent,
				shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}
}

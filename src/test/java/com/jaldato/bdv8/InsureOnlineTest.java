package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.insurance.CustomerSigleChoose;
import com.jaldato.insurance.InsureOnlineActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsureOnlineTest {

	/**
	 * D7: an agent applies online for the first online product (a critical-illness cover): picks the applicant and
	 * the insured among the customers, the options and premium come from the product database (a 30-year-old man,
	 * one unit paid over 10 years, then two; more than the product allows is refused), then the confirmation, the payment page and the end of the steps.
	 */
	@Test
	public void applyOnlineForACustomer() throws Exception {
		Activity insurance = OnlineSalesTest.insuranceTab("13800000035", 30, "1");
		DataContainer data = DataContainer.getInstance(insurance);
		data.insertCustomerAutoId(customer("王芳", "女", 40, "110101198501010021"));
		data.insertCustomerAutoId(customer("王小明", "男", 30, "110101199501010011"));
		Screens.click(insurance, "guoFu_layout");
		Activity products = Screens.follow(insurance);
		Screens.until(10000, () -> ((ListView) Screens.view(products, "product_list")).getAdapter().getCount() == 2);
		Screens.click(products, "more_action4");
		Activity apply = Screens.follow(products);
		assertTrue(apply instanceof InsureOnlineActivity);

		pick(apply, "id_7f0901c1", "王芳");
		assertTrue(Screens.text(apply, "id_7f0901c4").startsWith("王芳 女 40岁"));
		pick(apply, "id_7f0901d1", "王小明");
		Screens.click(apply, "id_7f0901b2");
		assertEquals(View.VISIBLE, Screens.view(apply, "id_7f0901b9").getVisibility());
		assertEquals("终身", Screens.text(apply, "id_7f090307"));
		assertEquals("10年交", Screens.text(apply, "id_7f09030f"));
		assertEquals("704.49", Screens.text(apply, "id_7f090312"));
		assertEquals("10000", Screens.text(apply, "id_7f090311"));
		Screens.type(apply, "id_7f090314", "60");
		assertEquals("投保份数不能大于此产品的最大投保份数(50.0份)！", ShadowToast.getTextOfLatestToast());
		assertEquals("50.0", Screens.text(apply, "id_7f090314"));
		Screens.type(apply, "id_7f090314", "2");
		assertEquals("1408.98", Screens.text(apply, "id_7f090312"));
		assertEquals("20000", Screens.text(apply, "id_7f090311"));

		Screens.click(apply, "id_7f0905a0");
		assertEquals(View.VISIBLE, Screens.view(apply, "id_7f0901ba").getVisibility());
		assertEquals("恒康终身重疾", Screens.text(apply, "id_7f090346"));
		assertEquals("王小明 男 30岁 与投保人关系：", Screens.text(apply, "id_7f09017c"));
		Screens.click(apply, "id_7f0905a2");
		assertEquals("1408.98元", Screens.text(apply, "id_7f09046e"));
		assertEquals("2.0", Screens.text(apply, "id_7f090598"));
		Screens.click(apply, "id_7f0901b2");
		assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, Screens.view(apply, "id_7f0901bc").getVisibility());
	}

	/** Picks the customer of that name on the single-choice customer screen the button opens. */
	private static void pick(Activity apply, String button, String name) throws Exception {
		Screens.click(apply, button);
		Activity choose = Screens.follow(apply);
		assertTrue(choose instanceof CustomerSigleChoose);
		ListView list = (ListView) Screens.view(choose, "customer_select_list");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((DataContainer.CustomerInfo) list.getAdapter().getItem(i)).name.equals(name)) {
				list.setItemChecked(i, true);
			}
		}
		Screens.click(choose, "confirm");
		assertTrue(choose.isFinishing());
		shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent,
				shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	private static DataContainer.CustomerInfo customer(String name, String gender, int age, String id) {
		DataContainer.CustomerInfo c = new DataContainer.CustomerInfo();
		c.name = name;
		c.gender = gender;
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -age);
		born.add(Calendar.DAY_OF_MONTH, -10);
		c.birthday = new SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
		c.identType = "身份证";
		c.identNum = id;
		c.marital = "已婚";
		c.education = "本科";
		c.position = "经理";
		c.job = "一类";
		c.yearIncome = "20";
		c.mobile = "13900001111";
		c.address = "北京市东城区";
		c.bank = "工商银行";
		c.extra = "东城支行";
		c.bankNumber = "6222000011112222";
		return c;
	}
}

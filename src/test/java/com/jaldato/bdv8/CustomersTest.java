package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.jaldato.bdv8.activity.CustomerActivity;
import com.jaldato.bdv8.custom.CustomerInfoActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

	/**
	 * C2: the manager's "new customer" row, the basic form (a name is required), then contacts, the ID card (a number
	 * that fails its check is refused) and income; the birthday reminder is generated.
	 */
	@Test
	public void addCustomer() throws Exception {
		Activity list = tab();
		Activity manager = open(list, "customer_clear_button");
		Activity add = open(manager, R.string.viewid_id_7f060118);
		Screens.click(add, "phone_row");
		assertEquals("请先编辑基本信息", ShadowToast.getTextOfLatestToast());
		Activity basic = open(add, "name_row");
		Screens.click(basic, "customer_basicinfo_save");
		assertEquals("还未填写姓名", ShadowToast.getTextOfLatestToast());
		Screens.type(basic, "customer_name_0", "王芳");
		Screens.click(basic, "customer_basicinfo_female");
		Calendar today = Calendar.getInstance();
		Screens.click(basic, "customer_birthday_0");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1985, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		Screens.click(basic, "customer_basicinfo_save");
		close(basic, add);
		assertTrue(Screens.text(add, "name_text").startsWith("王芳/女/"));

		Activity link = open(add, "phone_row");
		edit(link, R.string.viewid_id_7f06014c, "13911112222");
		edit(link, R.string.viewid_id_7f0601de, "合肥市长江路1号");
		link.findViewById(R.string.viewid_id_7f060019).performClick();
		close(link, add);
		Activity person = open(add, "address_row");
		edit(person, R.string.viewid_id_7f060248, "340104198503150011");
		person.findViewById(R.string.viewid_id_7f060019).performClick();
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		assertFalse(person.isFinishing());
		edit(person, R.string.viewid_id_7f060248, "11010519491231002X");
		person.findViewById(R.string.viewid_id_7f060019).performClick();
		close(person, add);
		Activity income = open(add, "id_card_row");
		edit(income, R.string.viewid_id_7f06026a, "30");
		income.findViewById(R.string.viewid_id_7f060019).performClick();
		close(income, add);
		assertEquals("13911112222", Screens.text(add, "mobile_text"));
		assertEquals("11010519491231002X", Screens.text(add, "id_card_text"));
		assertEquals("30", Screens.text(add, "annual_income_text"));
		Screens.click(add, "btn_save");
		assertTrue(add.isFinishing());

		DataContainer.CustomerInfo stored = DataContainer.getCustomerByMobile("13911112222");
		assertEquals("王芳", stored.name);
		assertEquals("合肥市长江路1号", stored.address);
		assertEquals("30", stored.yearIncome);
		Screens.idle(500);
		boolean birthday = false;
		for (DataContainer.ScheduleEvent e : DataContainer.getInstance(list).queryAllSchedulesByCustomer(stored.id)) {
			birthday |= e.subject.equals("生日祝贺");
		}
		assertTrue(birthday);
	}

	static void edit(Activity activity, int id, String text) {
		((android.widget.EditText) activity.findViewById(id)).setText(text);
	}

	static Activity tab() {
		Screens.device();
		return Screens.start(CustomerActivity.class, new Intent());
	}

	static Activity open(Activity from, String idName) throws Exception {
		Screens.click(from, idName);
		return Screens.follow(from);
	}

	static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		Screens.idle(0);
		return Screens.follow(from);
	}

	/** The closing screen hands its result to the one below it, which then resumes. */
	static void close(Activity closing, Activity below) {
		Screens.idle(0);
		assertTrue(closing.isFinishing());
		try {
			shadowOf(below).receiveResult(closing.getIntent(), shadowOf(closing).getResultCode(),
					shadowOf(closing).getResultIntent());
		} catch (RuntimeException notForResult) {
			// it was not started for a result
		}
		new Instrumentation().callActivityOnResume(below);
		Screens.idle(0);
	}
}

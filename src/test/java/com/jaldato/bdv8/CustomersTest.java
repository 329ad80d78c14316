/*
 * Exercises the customer screens: adding and editing through the chain of sub-forms, the list's
 * search and kind tabs, the card with its call and SMS rows, deleting, importing phone contacts,
 * group SMS and sharing by SMS. Most tests call Screens.device(), insert rows with customer() and
 * start CustomerActivity directly; smsFromTemplate alone logs in through a backend first. Screens
 * are walked with open, which clicks and follows the started activity, and close, which checks the
 * sub-form finished, feeds its result to the screen below and resumes it. freshDatabase runs
 * before each test so rows from one test are not seen by the next.
 */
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.activity.CustomerActivity;
import com.jaldato.bdv8.custom.CustomerInfoActivity;
import com.jaldato.bdv8.data.AppDatabase;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.CustomerImageLoader;

import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

	/** Each test has a phone of its own: the database singleton left by the one before is let go. */
	@Before
	public void freshDatabase() throws Exception {
		// Releases the database, then nulls DataContainer's private static field named instance by
		// reflection, dropping the singleton held there.
		AppDatabase.release();
		java.lang.reflect.Field instance = DataContainer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * The manager's "new customer" row, the basic form (a name is required), then contacts, the ID card (a number
	 * that fails its check is refused) and income; the birthday reminder is generated.
	 */
	@Test
	public void addCustomer() throws Exception {
		// Starts with no customers; the manager row leads to the add screen, found by resource id.
		Activity list = tab();
		Activity manager = open(list, "customer_clear_button");
		Activity add = open(manager, R.string.viewid_id_7f060118);
		Screens.click(add, "phone_row");
		// The contacts row is refused with a toast until the basic info has been saved.
		assertEquals("请先编辑基本信息", ShadowToast.getTextOfLatestToast());
		Activity basic = open(add, "name_row");
		Screens.click(basic, "customer_basicinfo_save");
		// Saving with no name shows a toast and the form stays open.
		assertEquals("还未填写姓名", ShadowToast.getTextOfLatestToast());
		Screens.type(basic, "customer_name_0", "王芳");
		Screens.click(basic, "customer_basicinfo_female");
		Calendar today = Calendar.getInstance();
		Screens.click(basic, "customer_birthday_0");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Today's month and day in the year 1985, so the birthday falls on this very day of the
		// year.
		picker.updateDate(1985, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the picker's click take effect before the form is saved.
		Screens.idle(0);
		Screens.click(basic, "customer_basicinfo_save");
		close(basic, add);
		// The add screen's name row is built from the saved form as name, gender and more,
		// separated by slashes.
		assertTrue(Screens.text(add, "name_text").startsWith("王芳/女/"));

		Activity link = open(add, "phone_row");
		// The contact form's fields and save button are found by resource id; save finishes the
		// form.
		edit(link, R.string.viewid_id_7f06014c, "13911112222");
		edit(link, R.string.viewid_id_7f0601de, "合肥市长江路1号");
		link.findViewById(R.string.viewid_id_7f060019).performClick();
		close(link, add);
		Activity person = open(add, "address_row");
		// The first ID number fails its check, so a toast shows and the form stays open; the
		// second one is accepted.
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
		// Picks and crops an avatar through the album before the customer is saved.
		photo(add, "avatar_view");
		assertEquals("13911112222", Screens.text(add, "mobile_text"));
		assertEquals("11010519491231002X", Screens.text(add, "id_card_text"));
		assertEquals("30", Screens.text(add, "annual_income_text"));
		Screens.click(add, "btn_save");
		// Saving finishes the add screen.
		assertTrue(add.isFinishing());

		// The new customer is found by the mobile typed in the contacts form, proving that form's
		// values reached the same row.
		DataContainer.CustomerInfo stored = DataContainer.getCustomerByMobile("13911112222");
		assertEquals("王芳", stored.name);
		assertEquals("合肥市长江路1号", stored.address);
		assertEquals("30", stored.yearIncome);
		assertTrue(stored.headPic != null);
		// After Screens.idle(500) every schedule of the new customer's id is scanned for the
		// birthday subject.
		Screens.idle(500);
		boolean birthday = false;
		for (DataContainer.ScheduleEvent e : DataContainer.getInstance(list).queryAllSchedulesByCustomer(stored.id)) {
			// The |= keeps the flag true once any matching schedule has been seen.
			birthday |= e.subject.equals("生日祝贺");
		}
		assertTrue(birthday);
	}

	/** The tab lists every customer with the counts of each kind; the search and the kind tabs narrow it. */
	@Test
	public void browseSearchAndFilter() throws Exception {
		Screens.device();
		// One customer of each kind 0, 1 and 2.
		customer("张伟", 0, "13900000001", "");
		customer("李娜", 1, "13900000002", "");
		customer("王强", 2, "13900000003", "");
		Activity list = Screens.start(CustomerActivity.class, new Intent());
		ListView rows = (ListView) Screens.view(list, "customer_list_list");
		// Waits for three rows and for the first stat label to show the total, 3; the second label
		// then shows 1.
		assertTrue(Screens.until(5000, () -> rows.getAdapter().getCount() == 3
				&& Screens.text(list, "customer_stat_label1").equals("3")));
		assertEquals("1", Screens.text(list, "customer_stat_label2"));
		Screens.type(list, "customer_search_edit", "李");
		// The search narrows the adapter at once, with no wait, to the one matching name.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("李娜", ((DataContainer.CustomerInfo) rows.getAdapter().getItem(0)).name);
		Screens.type(list, "customer_search_edit", "");
		// With the search cleared, the pending tab leaves only the kind-0 customer.
		Screens.click(list, "customer_pending_radio");
		assertTrue(Screens.until(5000, () -> rows.getAdapter().getCount() == 1));
		assertEquals("张伟", ((DataContainer.CustomerInfo) rows.getAdapter().getItem(0)).name);
	}

	/** The rows' photos are made in the background; one made for the list before a reload is not kept for the new one. */
	@Test
	public void aReloadKeepsNoPhotoOfTheListBefore() throws Exception {
		Screens.device();
		DataContainer.CustomerInfo c = customer("张伟", 0, "13900000001", "");
		// A 120 by 160 bitmap stored as this customer's photo gives the loader one to make.
		c.headPic = android.graphics.Bitmap.createBitmap(120, 160, android.graphics.Bitmap.Config.ARGB_8888);
		DataContainer.getInstance(RuntimeEnvironment.getApplication()).updateCustomer(c);
		customer("李娜", 1, "13900000002", "");
		CustomerActivity list = (CustomerActivity) Screens.start(CustomerActivity.class, new Intent());
		assertTrue(Screens.until(5000, () -> list.customers != null && list.customers.size() == 2));
		// The row index of the customer with the photo is looked up rather than assumed.
		int row = ((DataContainer.CustomerInfo) list.customers.get(0)).name.equals("张伟") ? 0 : 1;
		// imageLoader is a private field of the activity, read by reflection.
		CustomerImageLoader photos = ReflectionHelpers.getField(list, "imageLoader");
		photos.setCustomers(list.customers);
		photos.preload(row, row);
		// The first preload makes the bitmap for that row.
		assertTrue(Screens.until(5000, () -> photos.getBitmap(row) != null));

		// the list is loaded again (here empty) while the photo of its row is being made
		photos.setCustomers(list.customers);
		// A second preload is started, then the customer list is replaced by an empty one before
		// the result is read.
		photos.preload(row, row);
		photos.setCustomers(new java.util.ArrayList<Object>());
		// The real sleep gives the background work time to end, and Screens.idle(0) runs before
		// the check.
		Thread.sleep(500);
		Screens.idle(0);
		// No bitmap for the row: the photo made for the old list was not kept.
		assertNull(photos.getBitmap(row));
	}

	/**
	 * A row opens the customer's card with the contacts, the policy totals and a follow-up due; the call row
	 * offers the mobile and the landline and hands the chosen one to the phone.
	 */
	@Test
	public void cardAndCall() throws Exception {
		Screens.device();
		// This customer has both a mobile and a landline, so the call dialog offers two numbers.
		DataContainer.CustomerInfo c = customer("赵敏", 1, "13900000004", "0551-6000000");
		DataContainer.ScheduleEvent visit = new DataContainer.ScheduleEvent();
		Calendar day = Calendar.getInstance();
		visit.subject = "电话回访";
		// %tF formats the calendar as yyyy-MM-dd, so the visit is dated today.
		visit.date = String.format("%tF", day);
		visit.custId = c.id;
		DataContainer.getInstance(RuntimeEnvironment.getApplication()).insertSchedule(visit);
		Activity list = Screens.start(CustomerActivity.class, new Intent());
		ListView rows = (ListView) Screens.view(list, "customer_list_list");
		assertTrue(Screens.until(5000, () -> rows.getAdapter().getCount() == 1));
		// With a null view the list still fires its item listener for position 0.
		rows.performItemClick(null, 0, 0);
		Activity card = Screens.follow(list);
		assertTrue(card instanceof CustomerInfoActivity);
		assertEquals("赵敏", ((TextView) card.findViewById(R.string.viewid_id_7f060107)).getText().toString());
		assertEquals("13900000004", ((TextView) card.findViewById(R.string.viewid_id_7f060111)).getText().toString());
		// No policies yet: zero items and a 0.0 total.
		assertEquals("0件 0.0元", ((TextView) card.findViewById(R.string.viewid_id_7f060115)).getText().toString());
		assertEquals("电话回访", ((TextView) card.findViewById(R.string.viewid_id_7f0600ff)).getText().toString());
		assertEquals(View.VISIBLE, card.findViewById(R.string.viewid_id_7f0600fd).getVisibility());

		card.findViewById(R.string.viewid_id_7f060110).performClick();
		// Item 1 of the number dialog is the landline, handed to the phone as a tel: URI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent call = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0551-6000000", call.getDataString());
	}

	/** A long press shows the row's delete button, which asks first; the manager's delete row removes many. */
	@Test
	public void deleteOneAndMany() throws Exception {
		Screens.device();
		customer("孙丽", 1, "13900000005", "");
		customer("周杰", 2, "13900000006", "");
		customer("吴刚", 2, "13900000007", "");
		Activity list = Screens.start(CustomerActivity.class, new Intent());
		ListView rows = (ListView) Screens.view(list, "customer_list_list");
		assertTrue(Screens.until(5000, () -> rows.getAdapter().getCount() == 3));
		// The list is laid out at 480 by 800 so its rows exist as child views before the long
		// press.
		layOut(list);
		// The long-press listener is called directly for row 0, and the list is laid out again to
		// pick up the change.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		Screens.idle(0);
		layOut(list);
		View delete = rows.getChildAt(0).findViewById(R.id.customer_list_arrange_button);
		// The delete button's parent is the view that turns visible.
		assertEquals(View.VISIBLE, ((View) delete.getParent()).getVisibility());
		delete.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming removes the customer from the adapter and from the database.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		assertEquals(2, rows.getAdapter().getCount());
		assertNull(DataContainer.getCustomerByMobile("13900000005"));

		Activity manager = open(list, "customer_clear_button");
		// The manager's multi-delete screen lists the two customers left.
		Activity many = open(manager, R.string.viewid_id_7f060023);
		ListView choices = (ListView) Screens.view(many, "customer_list");
		assertTrue(Screens.until(5000, () -> choices.getAdapter().getCount() == 2));
		Screens.click(many, "delete_select_all_customer");
		Screens.click(many, "customer_action_ok");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The screen finishes only after the delete, so it is polled.
		assertTrue(Screens.until(5000, many::isFinishing));
		// With -1 the query comes back empty now that every customer is gone.
		assertEquals(0, DataContainer.queryCustomerKinds(-1).size());
	}

	/** The ticked contacts of the phone, shown ticked, become customers; a mobile already stored is not stored twice. */
	@Test
	public void importContacts() throws Exception {
		Screens.device();
		customer("钱进", 1, "13900000008", "");
		// Registers the Contacts provider below under the contacts authority, so the import screen
		// reads its two rows.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity list = Screens.start(CustomerActivity.class, new Intent());
		Activity manager = open(list, "customer_clear_button");
		Activity contacts = open(manager, R.string.viewid_id_7f06011f);
		// Both phone contacts are listed, including the one already stored.
		assertEquals(2, ((ListView) Screens.view(contacts, "customer_list")).getAdapter().getCount());
		Screens.click(contacts, "customer_action_select_all");
		layOut(contacts);
		// Laid out first so row 1 exists; select all has ticked it.
		assertTrue(((android.widget.Checkable) ((ListView) Screens.view(contacts, "customer_list")).getChildAt(1)).isChecked());
		Screens.click(contacts, "customer_action_ok");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.until(5000, contacts::isFinishing));
		// Only two customers: the stored one and the one new contact; the contact whose number has
		// spaces matches the stored mobile and is not added again.
		assertEquals(2, DataContainer.queryCustomerKinds(-1).size());
		// The number given as +8613900000009 is found under the bare 11-digit mobile.
		assertEquals("陈晨", DataContainer.getCustomerByMobile("13900000009").name);
	}

	/** The customers ticked on the group-SMS screen get one text, written on the SMS screen, with every number. */
	@Test
	public void groupSms() throws Exception {
		Screens.device();
		DataContainer.getInstance(RuntimeEnvironment.getApplication()).initApp();
		customer("郑一", 1, "13900000011", "");
		customer("郑二", 1, "13900000012", "");
		customer("郑三", 1, "13900000013", "");
		Activity list = Screens.start(CustomerActivity.class, new Intent());
		Activity manager = open(list, "customer_clear_button");
		Activity multi = open(manager, R.string.viewid_id_7f06011a);
		ListView rows = (ListView) multi.findViewById(R.string.viewid_customer_list);
		assertTrue(Screens.until(5000, () -> rows.getAdapter().getCount() == 3));
		// Ticks rows 0 and 2, so the SMS lists the first and third numbers in that order.
		rows.performItemClick(null, 0, 0);
		rows.performItemClick(null, 2, 2);
		multi.findViewById(R.string.viewid_id_7f060019).performClick();
		// Item 1 of the send dialog opens the group SMS screen and finishes the picker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity group = Screens.follow(multi);
		assertTrue(multi.isFinishing());
		Screens.type(group, "sms_message", "周末客户答谢会，欢迎光临");
		Screens.click(group, "action_button");
		Intent sms = shadowOf(group).getNextStartedActivity();
		// Every number is followed by a semicolon in the sms: URI.
		assertEquals("sms:13900000011;13900000013;", sms.getDataString());
		assertEquals("周末客户答谢会，欢迎光临", sms.getStringExtra("sms_body"));
	}

	/**
	 * The card's edit button, the basic form prefilled and changed, the contacts and the photo changed; the card
	 * shows them. A new income sets the level that the income gives.
	 */
	@Test
	public void editCustomer() throws Exception {
		Screens.device();
		DataContainer.CustomerInfo c = customer("冯涛", 1, "13900000014", "");
		// The card is opened directly with the customer_id extra.
		Intent show = new Intent().putExtra("customer_id", c.id);
		Activity card = Screens.start(CustomerInfoActivity.class, show);
		Activity edit = open(card, R.string.viewid_id_7f0600fb);
		Activity basic = open(edit, "customer_baseinfo_rl");
		assertEquals("冯涛", Screens.text(basic, "customer_name_0"));
		Screens.type(basic, "customer_name_0", "冯涛涛");
		Screens.click(basic, "customer_basicinfo_save");
		close(basic, edit);
		assertTrue(Screens.text(edit, "customer_age_0").startsWith("冯涛涛/男/"));
		Activity link = open(edit, "customer_home_address_rl");
		assertEquals("13900000014", ((TextView) link.findViewById(R.string.viewid_id_7f06014c)).getText().toString());
		edit(link, R.string.viewid_id_7f06014c, "13900000015");
		link.findViewById(R.string.viewid_id_7f060019).performClick();
		close(link, edit);
		// The income is saved twice, 30 and then 600; the priority checked at the end follows the
		// last one.
		for (String income : new String[] { "30", "600" }) {
			Activity finance = open(edit, "customer_family_rl");
			edit(finance, R.string.viewid_id_7f06026a, income);
			finance.findViewById(R.string.viewid_id_7f060019).performClick();
			close(finance, edit);
		}
		photo(edit, "customer_edit_avatar");
		Screens.click(edit, "titlebar_button_edit");
		close(edit, card);
		assertEquals("冯涛涛", ((TextView) card.findViewById(R.string.viewid_id_7f060107)).getText().toString());
		assertEquals("13900000015", ((TextView) card.findViewById(R.string.viewid_id_7f060111)).getText().toString());
		assertTrue(DataContainer.getCustomerById(c.id).headPic != null);
		// The last income saved, 600, leaves the priority at S2.
		assertEquals("S2", DataContainer.getCustomerById(c.id).priority);
	}

	/**
	 * From the start: a logged-in user opens a customer's card from the tab and texts him plainly, then from a
	 * template with salutation and signature; a text is saved as a template, a template deleted, and the text shared.
	 */
	@Test
	public void smsFromTemplate() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("sms").toFile());
		backend.store().putUser(backend.store().newUser("13800000010", "pw10"));
		// Logs in through the backend first; the customer is inserted afterwards, before the tab
		// is opened.
		Activity main = LoginTest.logIn("13800000010", "pw10", false);
		customer("褚明", 1, "13900000016", "");

		Activity list = Screens.tab(main, "RadioButton02");
		ListView rows = (ListView) Screens.view(list, "customer_list_list");
		assertTrue(Screens.until(5000, () -> rows.getAdapter().getCount() == 1));
		rows.performItemClick(null, 0, 0);
		Activity card = Screens.follow(list);
		card.findViewById(R.string.viewid_id_7f060112).performClick();
		// Item 0 of the SMS dialog hands the bare number to the phone's SMS app; item 1 below
		// opens the app's own SMS screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("sms:13900000016", shadowOf(card).getNextStartedActivity().getDataString());
		card.findViewById(R.string.viewid_id_7f060112).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity sms = Screens.follow(card);
		Screens.click(sms, "sms_name");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ListView templates = (ListView) Screens.view(sms, "sms_list");
		templates.performItemClick(null, 0, 0);
		String message = Screens.text(sms, "sms_message");
		// The template text begins with the greeting and ends with the signature word.
		assertTrue(message, message.startsWith("亲爱的朋友：新春快乐，阖家幸福！") && message.endsWith("敬上"));
		Screens.click(sms, "action_button");
		Intent text = shadowOf(sms).getNextStartedActivity();
		// From the app's SMS screen even a single number ends with a semicolon, unlike the card's
		// direct SMS above.
		assertEquals("sms:13900000016;", text.getDataString());
		assertEquals(message, text.getStringExtra("sms_body"));

		Screens.type(sms, "sms_message", "祝您生日快乐");
		Screens.click(sms, "sms_target");
		// The positive button of the dialog opened by sms_target saves the typed text as a
		// template.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		assertEquals("已经保存到短信文集", ShadowToast.getTextOfLatestToast());
		DataContainer data = DataContainer.getInstance(sms);
		// Exactly one template holds the saved text.
		assertEquals(1, data.querySmsSampleList(" WHERE sms_content='祝您生日快乐'").size());
		templates.getOnItemLongClickListener().onItemLongClick(templates, null, 0, 0);
		// In the long-press dialog it is the negative button that deletes the template.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle(0);
		assertEquals(1, templates.getAdapter().getCount());
		assertEquals(1, data.querySmsSamples(" WHERE sms_type=0").size());

		Screens.click(sms, "share");
		Intent share = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps a text intent whose EXTRA_TEXT is the current message.
		assertEquals("祝您生日快乐", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * The share-by-SMS screen (nothing in the app opens it) texts a typed number, checked first, or the customers
	 * ticked on the picker.
	 */
	@Test
	public void shareBySms() throws Exception {
		Screens.device();
		customer("蒋一", 1, "13900000017", "");
		customer("蒋二", 1, "13900000018", "");
		Activity share = Screens.start(com.jaldato.insurance.ShareBySmsActivity.class,
				new Intent().putExtra("content", "养老规划建议书"));
		Screens.type(share, "recipientPhoneEdit", "韩梅");
		// Only seven digits are typed into smsContentEdit, so the check below refuses them.
		Screens.type(share, "smsContentEdit", "1390000");
		Screens.click(share, "choiceContactPhoneButton");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		Screens.type(share, "smsContentEdit", "13900000019");
		Screens.click(share, "choiceContactPhoneButton");
		Intent one = shadowOf(share).getNextStartedActivity();
		// A single typed number goes with no trailing semicolon.
		assertEquals("sms:13900000019", one.getDataString());
		assertEquals("养老规划建议书", one.getStringExtra("sms_body"));

		Activity picker = open(share, "sendButton");
		ListView rows = (ListView) Screens.view(picker, "customerlist");
		assertTrue(Screens.until(5000, () -> rows.getAdapter().getCount() == 2));
		Screens.click(picker, "selectall");
		Screens.click(picker, "invite");
		// Select all and invite text both customers, each number followed by a semicolon, and the
		// picker finishes.
		Intent many = shadowOf(picker).getNextStartedActivity();
		assertEquals("sms:13900000017;13900000018;", many.getDataString());
		assertEquals("养老规划建议书", many.getStringExtra("sms_body"));
		assertTrue(picker.isFinishing());
	}

	/** The phone's contact book: two people, one of them a stored customer's mobile. */
	public static final class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same two rows in the caller's projection; each row has four
			// values, so the projection must have four columns.
			MatrixCursor rows = new MatrixCursor(projection);
			// The numbers come in two forms, with spaces and with a +86 prefix.
			rows.addRow(new Object[] { "钱进", "139 0000 0008", 0L, 1L });
			rows.addRow(new Object[] { "陈晨", "+8613900000009", 0L, 2L });
			return rows;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes aren't supported: insert returns null, and delete and update report 0 rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The avatar's photo dialog, a picture from the album, cropped and saved. */
	static void photo(Activity screen, String avatar) throws Exception {
		Screens.click(screen, avatar);
		// The dialog's first button starts the album pick for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.firstButton).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 120 by 160 PNG in the files dir is the picture the album hands back.
		java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(120, 160, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The album result starts the crop screen; saving there hands the picture back through
		// close.
		Activity crop = Screens.follow(screen);
		Screens.click(crop, "im_btn_crop_save");
		close(crop, screen);
	}

	static DataContainer.CustomerInfo customer(String name, int kind, String mobile, String landline) {
		DataContainer.CustomerInfo c = new DataContainer.CustomerInfo();
		c.name = name;
		c.kind = kind;
		c.gender = "男";
		c.birthday = "1980-01-01";
		c.mobile = mobile;
		c.homePhone = landline;
		// A fixed creation time, so every row built here has the same one.
		c.createDate = "2026-01-01 09:00:00";
		// The id from the insert is written back into the returned object, so tests can use it
		// directly.
		c.id = DataContainer.getInstance(RuntimeEnvironment.getApplication()).insertCustomerAutoId(c);
		return c;
	}

	/**
	 * Measures the whole window at exactly 480 by 800 and lays it out, so list rows exist as
	 * children that getChildAt can read.
	 */
	static void layOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	static void edit(Activity activity, int id, String text) {
		((android.widget.EditText) activity.findViewById(id)).setText(text);
	}

	static Activity tab() {
		Screens.device();
		return Screens.start(CustomerActivity.class, new Intent());
	}

	/**
	 * Clicks the view named by idName and returns the activity that click started.
	 */
	static Activity open(Activity from, String idName) throws Exception {
		Screens.click(from, idName);
		return Screens.follow(from);
	}

	/**
	 * The same by resource id, clicking the view directly and idling before the started activity
	 * is followed.
	 */
	static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		Screens.idle(0);
		return Screens.follow(from);
	}

	/** The closing screen hands its result to the one below it, which then resumes. */
	static void close(Activity closing, Activity below) {
		Screens.idle(0);
		assertTrue(closing.isFinishing());
		// receiveResult throws when the closing screen was not started for a result; that case is
		// caught and passed over.
		try {
			shadowOf(below).receiveResult(closing.getIntent(), shadowOf(closing).getResultCode(),
					shadowOf(closing).getResultIntent());
		} catch (RuntimeException notForResult) {
			// it was not started for a result
		}
		// Resumes the screen below by hand, as it would be resumed on returning, so it reloads
		// what the sub-form saved.
		new Instrumentation().callActivityOnResume(below);
		Screens.idle(0);
	}
}

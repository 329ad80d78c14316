/*
 * Walks the reminders screen. The customer's birthday is tomorrow, so with the default one-day
 * notice the refresh dates its greeting today. Two follow-ups are inserted three days back and
 * five days ahead, giving one entry each in the overdue, first and fourth counts. The overdue one
 * is disposed with a note and its result handed back; then today's entries are deleted through
 * DeleteListDlg. The static helpers back, day and schedule are shared with the other reminder and
 * renewal tests.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jaldato.bdv8.custom.DeleteListDlg;
import com.jaldato.bdv8.custom.DisposeScheduleActivity;
import com.jaldato.bdv8.custom.RemindActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * The reminders screen counts a birthday greeting for today, a follow-up overdue by three days and one
	 * planned later; the overdue one is disposed with a result, today's are deleted through the delete list.
	 */
	@Test
	public void disposeAndDeleteReminders() throws Exception {
		Activity main = FollowUpTest.logIn("13800000012");
		DataContainer data = DataContainer.getInstance(main);
		// A birthday tomorrow; the refresh dates its greeting today.
		long id = FollowUpTest.addCustomer("李四", "1980-" + day(1).substring(5));
		data.refreshCustomerSchedules();
		schedule(data, id, "签单促成", day(-3));
		schedule(data, id, "客户回访", day(5));

		Activity customers = Screens.tab(main, "RadioButton02");
		// The tab's rows look their photos up 200 ms after loading, on a thread of their own that shares the
		// customer database's helper; that lookup ends before the reminders are changed.
		Screens.idle(500);
		Screens.click(customers, "customer_search_button");
		Activity remind = Screens.follow(customers);
		assertTrue(remind instanceof RemindActivity);
		// The three counts are one each: the follow-up three days back, today's greeting, and the
		// follow-up five days ahead.
		assertEquals("1", Screens.text(remind, "overdue_count"));
		assertEquals("1", Screens.text(remind, "first_count"));
		assertEquals("1", Screens.text(remind, "fourth_count"));
		ListView list = (ListView) Screens.view(remind, "reminder_list");
		View row = FollowUpTest.row(remind, list, 0);
		assertTrue(Screens.text(remind, "reminder_title").startsWith("生日祝贺-李四"));

		// Switching to the overdue list makes row 0 the follow-up from three days back.
		Screens.click(remind, "overdue_layout");
		row = FollowUpTest.row(remind, list, 0);
		list.performItemClick(row, 0, 0);
		Activity dispose = Screens.follow(remind);
		assertTrue(dispose instanceof DisposeScheduleActivity);
		// The dispose screen opens with level 2 chosen and level 3 hidden; the score of 2 stored
		// below follows from that default.
		assertTrue(((RadioButton) Screens.view(dispose, "btn_Level2")).isChecked());
		assertEquals(View.GONE, Screens.view(dispose, "btn_Level3").getVisibility());
		Screens.type(dispose, "txt_note", "已签单");
		Screens.click(dispose, "btn_dlg_boot_ok");
		// The dispose screen's result is handed back so the reminders screen recounts; the overdue
		// count drops to 0.
		back(remind, dispose, 0);
		assertEquals("0", Screens.text(remind, "overdue_count"));
		DataContainer.ScheduleEvent done = data.querySchedulesByCustomer(id).get(0);
		assertEquals("已签单", done.execute);
		assertEquals(2, done.score);

		Screens.click(remind, "first_layout");
		Screens.click(remind, "my_button");
		Activity delete = Screens.follow(remind);
		assertTrue(delete instanceof DeleteListDlg);
		ListView choices = (ListView) Screens.view(delete, "list");
		View choice = FollowUpTest.row(delete, choices, 0);
		assertTrue(((android.widget.TextView) choice).getText().toString().startsWith("生日祝贺-李四"));
		// Selecting all and updating asks for confirmation, which the positive button gives.
		Screens.click(delete, "girdmbtn_selectall");
		Screens.click(delete, "girdmbtn_update");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		// The back key closes the delete list, so its result can be handed back to the reminders
		// screen.
		delete.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back(remind, delete, 2);
		assertEquals("0", Screens.text(remind, "first_count"));
		// Only the follow-up five days ahead is left.
		assertEquals("1", Screens.text(remind, "fourth_count"));
	}

	/** The closing screen hands its result to the one that started it. */
	static void back(Activity below, Activity closed, int requestCode) {
		// Fails unless the closed screen is finishing, then delivers its result code and intent to
		// the screen below, with the closed screen's own starting intent as the request.
		assertTrue(closed.isFinishing());
		shadowOf(below).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
				shadowOf(closed).getResultIntent());
		Screens.idle(0);
	}

	/** Today plus {@code offset} days, as the app writes dates. */
	static String day(int offset) {
		// Calendar.add rolls the month and the year, so day(1) on the last day of a month gives
		// the next month's 1st, and day(-3) gives three days ago.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return DataContainer.formatDate(c.getTime());
	}

	static void schedule(DataContainer data, long customerId, String subject, String date) {
		// A bare event with only the subject, date and customer id set; every other field keeps
		// its default.
		DataContainer.ScheduleEvent e = new DataContainer.ScheduleEvent();
		e.subject = subject;
		e.date = date;
		e.custId = customerId;
		data.insertSchedule(e);
	}
}

/*
 * Opens the handling screen for a tapped reminder, but only once its date has arrived. Today is
 * built as a zero-padded year-month-day string and compared as text with the schedule's date; a
 * later date only shows a toast. A due reminder whose subject is the renewal-reminder text opens
 * the renewal dialog with its policy, found by reserve1. Any other due reminder opens the schedule
 * handling screen; both use request code 0.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;

final class RemindItemClickListener implements AdapterView.OnItemClickListener {
	final RemindActivity activity;

	RemindItemClickListener(RemindActivity remindActivity) {
		super();
		activity = remindActivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		 com.jaldato.bdv8.custom.RemindActivity.ReminderAdapter
				items = activity.adapter;
		Intent intent = new Intent();
		DataContainer.ScheduleEvent schedule = (DataContainer.ScheduleEvent) items.getItem(i);
		Calendar currentDatetime = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. Padding keeps text order equal to date order,
		// so March becomes 03 and sorts before 11.
		String currentDate = (new StringBuilder())
				.append(currentDatetime.get(Calendar.YEAR)).append("-")
				.append(String.format("%02d",
							(currentDatetime.get(Calendar.MONTH) + 1)))
				.append("-")
				.append(String.format("%02d",
							currentDatetime.get(Calendar.DAY_OF_MONTH)))
				.toString();
		// A positive result means the schedule date is after today.
		if (schedule.date.compareTo(currentDate) > 0) {
			Toast.makeText(activity, "还未到处理日期", 1).show();
		} else {
			DataContainer.CustomerInfo customer=RemindActivity.findCustomer(activity,schedule);
			intent.putExtra("schedule_obj", schedule);
			intent.putExtra("customer", customer);
			if (schedule.subject.equals("续费提醒")) {
				intent.putExtra("current_policy", RemindActivity.findPolicyByPid(activity,
						schedule.reserve1));
				intent.putExtra("schedule_obj", schedule);
				intent.setClass(activity, InsureRenewalDlg.class);
			} else {
				intent.setClass(activity,
						DisposeScheduleActivity.class);
			}
			activity.startActivityForResult(intent, 0);
		}
	}
}

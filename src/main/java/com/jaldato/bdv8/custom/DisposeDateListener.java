/*
 * Builds today's date as a yyyy-MM-dd string and compares it with the upcoming record's date: a
 * later date shows a long toast, otherwise DisposeScheduleActivity opens with the record and
 * customer.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

/*
 * 处理客户的提醒：未到处理日期时提示，否则打开日程处理页面
 */
@SuppressWarnings("boxing")
final class DisposeDateListener implements View.OnClickListener {
	final CustomerInfoActivity activity;

	DisposeDateListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(View view) {
		Calendar calendar = Calendar.getInstance();
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append(calendar.get(1)).append("-");
		// Calendar field 2 is MONTH, which starts at 0, hence the +1; fields 1 and 5 are YEAR and
		// DAY_OF_MONTH, and month and day are padded to two digits.
		stringbuilder.append(String.format("%02d", calendar.get(2) + 1)).append("-");
		stringbuilder.append(String.format("%02d", calendar.get(5)));
		// Plain string comparison, so record dates must use the same padded format; a record dated
		// one day after today compares greater and is refused, while today or earlier passes.
		if (activity.upcomingRecord.date.compareTo(stringbuilder.toString()) > 0)
			Toast.makeText(activity, "\u8fd8\u672a\u5230\u5904\u7406\u65e5\u671f", 1).show();
		else {
			Intent intent = new Intent();
			intent.putExtra("schedule_obj", activity.upcomingRecord);
			intent.putExtra("customer", activity.customerInfo);
			intent.setClass(activity, DisposeScheduleActivity.class);
			activity.startActivity(intent);
		}
	}
}

/*
 * Opens DisposeScheduleActivity with the customer and the upcoming schedule record, but only when
 * that record's date is today or earlier. A future date shows a long toast instead.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

// 编辑日程的处理内容
final class DisposeScheduleListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    DisposeScheduleListener(CustomerInfoActivity customerInfoActivity) {
        activity = customerInfoActivity;
    }

    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        //格式：yyyy-MM-dd
        String str = new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
                .append(String.format("%02d",(calendar.get(Calendar.MONTH) + 1))).append("-")
                .append(String.format("%02d",calendar.get(Calendar.DAY_OF_MONTH))).toString();
        // upcomingRecord must be non-null. The string comparison works as a date comparison only
        // because both sides are zero-padded yyyy-MM-dd: month "03" sorts before "12", while an
        // unpadded "3" would sort after it.
        if (activity.upcomingRecord.date.compareTo(str) > 0) {
            Toast.makeText(activity, "还未到处理日期", 1).show();
        }else {
            Intent intent = new Intent();
            intent.putExtra("schedule_obj", activity.upcomingRecord);
            intent.putExtra("customer", activity.customerInfo);
            intent.setClass(activity, DisposeScheduleActivity.class);
            activity.startActivity(intent);
        }
    }
}

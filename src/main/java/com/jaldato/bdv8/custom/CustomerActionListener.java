/*
 * Dispatches the multi-select send-mode dialog: index 0 calls the activity's sendSystemSms, index
 * 1 its openGroupSend, and any other index does nothing.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import com.jaldato.bdv8.im.model.UserHabitStatistic;

/*
 * 对选中的客户：
 * 选择第一项时调用 sendBySystemSms
 * 选择第二项时调用 sendByAppSms
 */
final class CustomerActionListener implements DialogInterface.OnClickListener {
    final CustomerMultiSelActivity activity;

    CustomerActionListener(CustomerMultiSelActivity customermultiselactivity) {
        activity = customermultiselactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CustomerMultiSelActivity.sendSystemSms(activity);
                break;
            case 1:
                CustomerMultiSelActivity.openGroupSend(activity);
                break;
            default:
                break;
        }
        // Every path uploads the same statistic arguments (1, 3, 1) as the single-customer dialog
        // and then cancels the dialog.
        UserHabitStatistic.getInstance(activity).uploadUserHabit(1, 3, 1);
        dialog.cancel();
    }

}

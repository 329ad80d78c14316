/*
 * Opens the DeleteListDlg screen with the reminder list that matches the activity's current
 * filter, passed as the list_data extra, and starts it for a result under request code 2.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class DeleteListClickListener implements View.OnClickListener {
    final RemindActivity activity;

    DeleteListClickListener(RemindActivity remindActivity) {
        this.activity = remindActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent();
        // selectedFilter values 0 to 4 pick the overdue, today, tomorrow, day-after and later
        // lists in that order; any other value starts the dialog with no list_data extra.
        if (this.activity.selectedFilter == 0) {
            intent.putExtra("list_data", this.activity.overdueList);
        } else if (this.activity.selectedFilter == 1) {
            intent.putExtra("list_data", this.activity.todayList);
        } else if (this.activity.selectedFilter == 2) {
            intent.putExtra("list_data", this.activity.tomorrowList);
        } else if (this.activity.selectedFilter == 3) {
            intent.putExtra("list_data", this.activity.dayAfterList);
        } else if (this.activity.selectedFilter == 4) {
            intent.putExtra("list_data", this.activity.laterList);
        }
        intent.setClass(this.activity, DeleteListDlg.class);
        this.activity.startActivityForResult(intent, 2);
    }
}

/*
 * Switches the reminder adapter to the list for the radio button just checked, matched by
 * comparing the checked id with the ids of the group's first five children in order, then redraws.
 */
package com.jaldato.bdv8.custom;

import android.widget.RadioGroup;

final class RemindRadioListener implements RadioGroup.OnCheckedChangeListener {
    final RemindActivity activity;

    RemindRadioListener(RemindActivity remindActivity) {
        this.activity = remindActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        RemindListAdapter remindListAdapter = this.activity.reminderAdapter;
        // Child order fixes the mapping: 0 overdue, 1 today, 2 tomorrow, 3 day after, 4 later. An
        // id that matches none keeps the current list, and the group needs a child at each index
        // checked.
        if (i == radioGroup.getChildAt(0).getId()) {
            remindListAdapter.setItems(this.activity.overdueList);
        } else if (i == radioGroup.getChildAt(1).getId()) {
            remindListAdapter.setItems(this.activity.todayList);
        } else if (i == radioGroup.getChildAt(2).getId()) {
            remindListAdapter.setItems(this.activity.tomorrowList);
        } else if (i == radioGroup.getChildAt(3).getId()) {
            remindListAdapter.setItems(this.activity.dayAfterList);
        } else if (i == radioGroup.getChildAt(4).getId()) {
            remindListAdapter.setItems(this.activity.laterList);
        }
        remindListAdapter.notifyDataSetChanged();
    }
}

/*
 * Copies the theme at the checked radio button's position into the schedule's subject and
 * introduction and shows it in the theme label.
 */
package com.jaldato.bdv8.custom;

import android.widget.RadioGroup;

final class ScheduleThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final NewScheduleActivity activity;

	ScheduleThemeChangeListener(NewScheduleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int i;
		// The child index is also the themes index, so themes needs an entry for each child. An
		// unmatched id, such as after the check is cleared, changes nothing.
		for (i = 0; i < group.getChildCount(); i++) {
			if (checkedId != group.getChildAt(i).getId()) {
				continue;
			}
			activity.schedule.introduction = activity.themes[i];
			activity.schedule.subject = activity.themes[i];
			// With a customer set, the label also shows the customer's name and, in brackets, its
			// priority.
			if (activity.customer == null) {
				activity.themeText.setText("计划主题："
						+ activity.themes[i]);
			} else {
				activity.themeText.setText("计划主题："
						+ activity.themes[i] + "-"
						+ activity.customer.name + "["
						+ activity.customer.priority + "]");
			}
			break;
		}
	}

}

/*
 * Copies the theme chosen in a radio group into the schedule being created and into the theme
 * label.
 */
package com.jaldato.bdv8.custom;

import android.widget.RadioGroup;

final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final NewScheduleActivity activity;
    
    ThemeRadioListener(NewScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is mapped to a theme by its child position, so the buttons' order
        // must match activity.themes. If no child has checkedId, as after clearing the check,
        // nothing changes.
        for (int j = 0; j< group.getChildCount(); j++) {
            if (checkedId == group.getChildAt(j).getId()) {
                activity.schedule.subject = activity.themes[j];
                activity.schedule.introduction = activity.themes[j];
                // Without a customer the label shows only the theme; otherwise the customer's name
                // and bracketed priority follow it.
                if (activity.customer == null) {
                    activity.themeText.setText("计划主题："+activity.themes[j]);
                } else {
                    activity.themeText.setText("计划主题："+activity.themes[j]+"-"
                            +activity.customer.name+"["+activity.customer.priority+"]");
                }
                break;
            }
        }
    }
}

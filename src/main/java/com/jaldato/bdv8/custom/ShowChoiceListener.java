/*
 * Shows a single-choice dialog listing a string-array resource on the person-info screen;
 * ChoiceDialogSelectListener receives the same array along with each pick.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.view.View;

final class ShowChoiceListener implements View.OnClickListener {
    final CustomerPersionInfo activity;

    ShowChoiceListener(CustomerPersionInfo persionCustomerInfo) {
        activity = persionCustomerInfo;
    }

    @Override
    public final void onClick(View view) {
        // 选项字符串数组资源
        String[] stringArray = activity.getResources().getStringArray(2131361798);
        // An index of -1 means no item starts checked.
        int index = -1;
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setSingleChoiceItems(stringArray, index,
                new ChoiceDialogSelectListener(this, stringArray)).create();
        alertDialog.show();
    }
}

/*
 * Opens CustomerDeletePopWindow, passing the manager's current whichList value under the
 * mWhichList extra, the same key MultiSelListener uses for CustomerMultiSelActivity.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class DeletePopListener implements View.OnClickListener {
    final CustomerManagerActivity activity;

    DeletePopListener(CustomerManagerActivity customermanageractivity) {
        activity = customermanageractivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("mWhichList", activity.whichList);
        intent.setClass(activity, CustomerDeletePopWindow.class);
        activity.startActivity(intent);
    }
}

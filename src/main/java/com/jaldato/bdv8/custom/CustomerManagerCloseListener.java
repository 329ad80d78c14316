/*
 * Finishes CustomerManagerActivity when its close view is clicked, returning to the screen beneath
 * it in the task.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CustomerManagerCloseListener implements View.OnClickListener {
    final CustomerManagerActivity activity;

    CustomerManagerCloseListener(CustomerManagerActivity customermanageractivity) {
        activity = customermanageractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

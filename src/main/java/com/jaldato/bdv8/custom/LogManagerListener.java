/*
 * Opens LogManagerActivity from the customer manager screen on click, using an explicit Intent
 * with the manager as context and no extras.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class LogManagerListener implements View.OnClickListener {
    final CustomerManagerActivity activity;

    LogManagerListener(CustomerManagerActivity customermanageractivity) {
        activity = customermanageractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, LogManagerActivity.class));
    }
}

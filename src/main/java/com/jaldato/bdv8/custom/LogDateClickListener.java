/*
 * Opens LogListActivity for a tapped cell of LogManagerActivity, passing that cell's date as
 * "disp_date".
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class LogDateClickListener implements View.OnClickListener {
    final LogManagerActivity activity;

    LogDateClickListener(LogManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogEntry cell = null;
        // Scans activity.cells linearly for the LogEntry whose layout is the tapped view; the
        // first match wins.
        for (int i = 0; i < activity.cells.size(); i++) {
            if (((LogEntry) activity.cells.get(i)).layout.equals(v)) {
                cell = (LogEntry) activity.cells.get(i);
                break;
            }
        }
        // A cell with a null or empty scheduleKey opens nothing. Its date must also be non-null
        // and non-empty before a screen is launched.
        if (cell.scheduleKey == null
                || cell.scheduleKey.equals("")) {
            return;
        }
        if (cell == null || cell.date == null || cell.date.equals("")) {
            return;
        }
        Intent i = new Intent();
        i.setClass(activity, LogListActivity.class);
        i.putExtra("disp_date", cell.date);
        activity.startActivity(i);
    }
}

/*
 * Handles message 1, sent by LogLoadTask, by rebuilding the activity's cells and then refreshing
 * its percentages; any other message code does nothing.
 */
package com.jaldato.bdv8.custom;

import android.os.Handler;
import android.os.Message;

final class LogManagerHandler extends Handler {
    final LogManagerActivity activity;

    LogManagerHandler(LogManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.updateCells();
                activity.refreshPercents();
            default:
        }
    }
}

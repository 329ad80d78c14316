/*
 * Loads schedules and group info off the UI thread, then triggers a redraw. doInBackground
 * performs both loads while holding activity.lock. publishProgress then moves execution to the UI
 * thread, where onProgressUpdate sends message 1 to the activity's uiHandler.
 */
package com.jaldato.bdv8.custom;

import android.os.AsyncTask;

final class LogLoadTask extends AsyncTask<Object, Void, Void> {
    final LogManagerActivity activity;
    private int index = 0;
    
    public LogLoadTask(LogManagerActivity activity, int tabIndex) {
        this.activity = activity;
        this.index = tabIndex;
    }

    @Override
    protected void onPreExecute() {
        LogManagerActivity.noop();
    }
    
    private Void loadRecords() {
        // Both loads run inside one lock, so other code synchronising on activity.lock never sees
        // schedules refreshed without group info.
        synchronized (activity.lock) {
            activity.loadSchedules();
            activity.loadGroupInfo();
        }
        publishProgress();
        return null;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return loadRecords();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        activity.uiHandler.sendEmptyMessage(1);
        super.onProgressUpdate(values);
    }
}

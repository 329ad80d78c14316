/*
 * Starts an AsyncTask with the given parameters. On Honeycomb and later it uses the shared thread
 * pool, so tasks run in parallel instead of one after another.
 */
package com.jaldato.bdv8.util2;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public final class AsyncTaskRunner {
    public AsyncTaskRunner() {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static <T> void executeTask(AsyncTask<T, ?, ?> task, T... params) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
}

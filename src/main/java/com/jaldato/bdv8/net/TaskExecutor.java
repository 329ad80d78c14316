/*
 * Runs an AsyncTask on the shared thread pool from API 11 so tasks may run in parallel; older
 * versions use execute.
 */
package com.jaldato.bdv8.net;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public final class TaskExecutor
{
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static <T> void execute(AsyncTask<T, ?, ?> task, T ... params)
	{
		if (Build.VERSION.SDK_INT >= 11)
		    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
		    task.execute(params);
	}
}

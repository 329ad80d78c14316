/*
 * Uploads the locally collected user-habit records as one JSON request from a background AsyncTask
 * and, when the server replies "1", records the upload time and empties the local habit store.
 * doInBackground hands off to uploadHabits, and the pre and post hooks only pass through to
 * AsyncTask. The owning UserHabitStatistic supplies the Context and the log tag.
 */
package com.jaldato.bdv8.im.model;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.SoapRequest;

import java.util.ArrayList;

/**
 *  用户习惯上传线程任务
 */
final class UserHabitUploadTask extends AsyncTask {

	final UserHabitStatistic statistic;

	public UserHabitUploadTask(UserHabitStatistic userhabitstatistic)
	{
		super();
		statistic = userhabitstatistic;
	}

	protected final Object doInBackground(Object aobj[])
	{
		return uploadHabits();
	}

	protected final void onPostExecute(Object obj)
	{
		super.onPostExecute((Integer)obj);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

	/**
	 * Returns 0 on every path, so callers see the outcome only through its side effects. Nothing
	 * is sent when the stored list is empty.
	 */
	private Integer uploadHabits()
	{
		Integer integer = Integer.valueOf(0);
		ApiClient apiclient = new ApiClient(statistic.mContext);
		ArrayList arraylist = DataContainer.getInstance(statistic.mContext).getUserHabits();
		if (arraylist.size() > 0)
		{
			Gson gson = new Gson();
			String s = gson.toJson(arraylist);
			Log.d(statistic.TAG, "======================Habit json String :" + s);
			// Only the exact reply "1" counts as success, and any other reply keeps the habits for
			// a later run. The time goes into both the preferences and the in-memory config before
			// the store is cleared, so an exception in those steps skips the clearing.
			if (apiclient.call(SoapRequest.build(Integer.valueOf(29), s)).equals("1"))
				try
				{
					String s1 = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
					LoginPreferences.getInstance(statistic.mContext).getPreferences().edit().putString("lastUpHabitTime", s1).commit();
					LoginPreferences.getInstance(statistic.mContext).getConfig().setLastUploadHabitTime(s1);
					DataContainer.getInstance(statistic.mContext).clearUserHabits();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
		}
		return integer;
	}
}

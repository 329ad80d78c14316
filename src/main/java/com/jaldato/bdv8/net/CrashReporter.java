/*
 * Sends an exception report to the server. reportCrash fills the static crashInfo map through
 * collectDeviceInfo with the app version and every Build field, appends the stack traces, and
 * posts the text as a sendCrashInfo request under the logged-in username. The map is shared by all
 * calls and cleared at the start of each one.
 */
package com.jaldato.bdv8.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jaldato.bdv8.im.manager.LoginPrefs;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashReporter
{
	private static final String logTag = CrashReporter.class.getSimpleName();
	
	private static Map<String, String> crashInfo = new HashMap<String, String>();
	
	public static void reportCrash(final Context context, final Exception e)
	{
		if (e == null)
			return;
		
		// Clearing first keeps entries from an earlier report out of this one.
		crashInfo.clear();
		final StringBuilder sb = new StringBuilder();

		collectDeviceInfo(context);
		// HashMap order is not fixed, so the key=value lines can appear in any order.
		for (Map.Entry<String, String> entry : crashInfo.entrySet())
		{
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer info = new StringWriter();
		PrintWriter pw = new PrintWriter(info);
		e.printStackTrace(pw);
		Throwable cause = e.getCause();
		// Walks the cause chain and prints each cause in turn until getCause returns null.
		while (cause != null)
		{
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = info.toString();
		sb.append(result);
		
		ServerClient client = new ServerClient(context);
		String username = LoginPrefs.getInstance(context).getConfig().getUsername();
		// 14: sendCrashInfo
		ApiRequest request = ApiRequest.create(14, username, sb.toString());
		String resp = client.sendRequest(request);
		// Only a response equal to "0" counts as success; null or any other value is logged as
		// failure.
		if (resp != null && resp.equals("0"))
		{
			Log.i("", "report crash info successfully!");
		}else
		{
			Log.e("", "report crash info failed!");
		}
	}

	private static void collectDeviceInfo(Context ctx)
	{
		try
		{
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null)
			{
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				crashInfo.put("versionName", versionName);
				crashInfo.put("versionCode", versionCode);
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e(logTag, "an error occured when collect package info", e);
		}
		// Reads each static field declared on Build by reflection; a field whose value is null
		// makes toString throw, which is logged, and the loop goes on.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields)
		{
			try
			{
				field.setAccessible(true);
				crashInfo.put(field.getName(), field.get(null).toString());
				Log.d(logTag, field.getName() + " : " + field.get(null));
			}
			catch (Exception e)
			{
				Log.e(logTag, "an error occured when collect crash info", e);
			}
		}
	}
}

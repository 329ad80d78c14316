/*
 * Keeps the birthday and renewal reminder settings in the reminddays preferences, mapped onto a
 * ListViewConfig. getInstance must run first because it stores the context that saving and loading
 * use.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldato.bdv8.data.DataContainer;

public final class CustomerManager {

	private static CustomerManager instance = null;

	public static CustomerManager getInstance(Context context) {
		if (instance == null) {
			instance = new CustomerManager(context);
		}
		return instance;
	}

	private CustomerManager(Context context) {
		CustomerManager.context = context;
	}

	private static Context context;

	public static void saveRemindSettings(ListViewConfig config) {
		SharedPreferences pref = context.getSharedPreferences("reminddays",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// pageSize carries the renewal days and pageCount the birthday days; enabled is the
		// birthday switch and visible the renewal switch, matching loadRemindSettings.
		edit.putInt("renewRemindDays", config.pageSize);
		edit.putInt("birthRemindDays", config.pageCount);
		edit.putBoolean("isBirthRemind", config.enabled);
		edit.putBoolean("isRenewRemind", config.visible);
		edit.commit();
	}

	public ListViewConfig loadRemindSettings() {
		ListViewConfig config = new ListViewConfig(this);
		SharedPreferences pref = context.getSharedPreferences("reminddays",
				Context.MODE_PRIVATE);
		// With nothing saved, this gives 1 birthday day, 3 renewal days and both reminders on.
		config.pageCount = pref.getInt("birthRemindDays", 1);
		config.pageSize = pref.getInt("renewRemindDays", 3);
		config.enabled = pref.getBoolean("isBirthRemind", true);
		config.visible = pref.getBoolean("isRenewRemind", true);
		return config;
	}

	public static class Customer extends DataContainer.CustomerInfo {

	}
}

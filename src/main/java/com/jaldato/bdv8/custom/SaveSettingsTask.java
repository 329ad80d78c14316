/*
 * Rebuilds reminders after system settings change, with the activity's progress dialog shown
 * during the work. In the background it deletes service schedules in three categories: "续费提醒"
 * (renewal reminder), "生日祝贺" (birthday greeting) and "客户回访" (customer follow-up). It then has the
 * data container regenerate customer reminders. Finally it dismisses the dialog, shows a centered
 * "settings saved" toast and closes the activity.
 */
package com.jaldato.bdv8.custom;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

final class SaveSettingsTask extends AsyncTask<Object, Object, Object> {
	final SystemSettingActivity activity;

	private SaveSettingsTask(SystemSettingActivity systemsetting) {
		super();
		this.activity = systemsetting;
	}

	SaveSettingsTask(SystemSettingActivity systemsetting, byte b) {
		this(systemsetting);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}

	/**
	 * The three deletions run before generateCustomerReminders, so nothing it creates in these
	 * categories is removed by this task.
	 */
	protected final Object doInBackground(Object... params) {
		//delete schedule of category 
		activity.dataContainer
				.deleteServiceSchedules("续费提醒");
		activity.dataContainer
				.deleteServiceSchedules("生日祝贺");
		activity.dataContainer
				.deleteServiceSchedules("客户回访");

		//regenerate customer reminders
		activity.dataContainer.generateCustomerReminders();
		return null;
	}

	protected final void onProgressUpdate(Object... progress) {
		super.onProgressUpdate((Void[]) progress);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		activity.progressDialog.dismiss();
		// The toast is created before finish() so the confirmation shows while the activity
		// closes.
		Toast t = Toast.makeText(activity, "系统参数设置已保存！", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
		
		//close this activity after save settings
		activity.finish();
	}
}

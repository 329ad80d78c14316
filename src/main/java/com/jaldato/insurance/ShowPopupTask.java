/*
 * Runs calcYearlyRows for the activity in the background while the progress dialog is up. On the
 * main thread it refreshes the popup adapter, shows the popup and closes the dialog.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;
import android.widget.LinearLayout;

final class ShowPopupTask extends AsyncTask {
	final ShowPopupClickListener2 parent;
	private final LinearLayout layout;

	ShowPopupTask(ShowPopupClickListener2 invest,
			LinearLayout linearlayout) {
		parent = invest;
		layout = linearlayout;
	}

	protected final Object doInBackground(Object params[]) {
		SelectedInsurProductAcitivity.calcYearlyRows(parent.activity);
		return null;
	}

	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		parent.activity.popupAdapter.notifyDataSetChanged();
		// Gravity 17 is Gravity.CENTER, so the popup is centered. The adapter is notified just
		// before, so the new rows are shown.
		parent.activity.popupWindow.showAtLocation(layout, 17, 0, 0);
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.show();
		}
	}
}

/*
 * Recalculates the activity's yearly rows in the background while the progress dialog is shown. On
 * the main thread it then refreshes the popup adapter, shows the popup window and dismisses the
 * dialog.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;
import android.widget.LinearLayout;

final class PopupConfirmTask extends AsyncTask {
	final PopupConfirmClickListener parent;
	private final LinearLayout layout;

	PopupConfirmTask(PopupConfirmClickListener listener,
			LinearLayout linearlayout) {
		parent = listener;
		layout = linearlayout;
	}

	protected final Object doInBackground(Object params[]) {
		SelectedInsurProductAcitivity.calcYearlyRows(parent.activity);
		return null;
	}

	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		parent.activity.popupAdapter.notifyDataSetChanged();
		// The adapter is refreshed first so the popup opens with the new rows. Gravity 17 is
		// Gravity.CENTER, so the popup is centered with no offset.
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

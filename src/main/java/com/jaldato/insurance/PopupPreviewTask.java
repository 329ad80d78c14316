/*
 * Computes the activity's yearly rows in the background while the progress dialog is visible. Back
 * on the main thread it refreshes the popup list and shows the popup window.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;
import android.widget.LinearLayout;

final class PopupPreviewTask extends AsyncTask {
	final PopupPreviewClickListener parent;
	private final LinearLayout layout;

	PopupPreviewTask(PopupPreviewClickListener listener,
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
		// The value 17 equals Gravity.CENTER, so the popup is centered on the layout's window. The
		// adapter refresh before it makes the popup show the recalculated rows.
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

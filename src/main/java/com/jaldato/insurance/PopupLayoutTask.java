/*
 * Recalculates the yearly rows off the main thread between showing and dismissing the progress
 * dialog. It then notifies the popup adapter and opens the popup window over the given layout.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;
import android.widget.LinearLayout;

final class PopupLayoutTask extends AsyncTask {
	final PopupLayoutClickListener parent;
	private final LinearLayout layout;

	PopupLayoutTask(PopupLayoutClickListener listener,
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
		// Gravity 17 is Gravity.CENTER, so the popup is placed in the middle of the layout's
		// window. notifyDataSetChanged runs before this so the rows are current when it appears.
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

/*
 * Deletes the customers checked in CustomerDeletePopWindow's list. A non-cancelable progress
 * dialog is shown first. In the background, each checked customer is deleted through the data
 * container and then dropped from window.customers. Afterwards the dialog is dismissed, checks are
 * cleared, the adapter refreshed and the window closed.
 */
package com.jaldato.bdv8.custom;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.SparseBooleanArray;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

final class DeleteCustomersTask extends AsyncTask<Object, Object, Object> {
	private ProgressDialog progressDialog;
	final CustomerDeletePopWindow window;

	DeleteCustomersTask(CustomerDeletePopWindow cdpw) {
		super();
		this.window = cdpw;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(window.context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在清除请稍候...");
		progressDialog.show();
	}

	protected final Object doInBackground(Object... params) {
		SparseBooleanArray checkedItems = window.listView
				.getCheckedItemPositions();
		List<CustomerInfo> deletedCustomerInfos = new ArrayList<CustomerInfo>();

		// Checked positions index straight into window.customers, so the list order must match the
		// rows the user saw.
		for (int i = 0; window.customers != null && i < window.customers.size(); i++) {
			if (checkedItems.get(i)) // selected
			{
				CustomerInfo info = (CustomerInfo) window.customers.get(i);
				deletedCustomerInfos.add(info);
				window.dataContainer.deleteCustomer(info);
			}
		}
		// Removal waits until after the loop so the indices stay aligned with the checked
		// positions while iterating.
		window.customers.removeAll(deletedCustomerInfos);
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		progressDialog.dismiss();
		// Choices are cleared before the refresh, since the old checked positions would otherwise
		// mark the shifted rows.
		window.listView.clearChoices();
		window.adapter.notifyDataSetChanged();
		window.finish();
	}
}

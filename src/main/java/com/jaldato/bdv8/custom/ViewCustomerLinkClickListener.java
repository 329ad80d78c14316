/*
 * Opens the customer link screen for the customer being edited, passing its id as cust_id with
 * request code 2.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ViewCustomerLinkClickListener implements View.OnClickListener {
	final AddCustomerActivity activity;

	ViewCustomerLinkClickListener(AddCustomerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// While the name label still holds its placeholder text, a toast asks the user to edit the
		// basic information first and nothing opens.
		if (activity.nameText.getText()
				.equals("姓名/性别/年龄")) {
			Toast.makeText(activity, "请先编辑基本信息", 1).show();
			return;
		} else {
			Intent intent = new Intent();
			intent.putExtra("cust_id",
					activity.customerInfo.id);
			intent.setClass(activity,
					CustomerLinkInfo.class);
			activity.startActivityForResult(intent, 2);
			return;
		}
	}
}

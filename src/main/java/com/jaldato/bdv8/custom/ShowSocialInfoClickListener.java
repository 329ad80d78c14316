/*
 * Opens CustomerSocialInfo for the current customer with its id as cust_id and request code 10.
 * The name text must differ from the placeholder "姓名/性别/年龄" (name/gender/age). Otherwise a long
 * toast asks the user to edit basic info first.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ShowSocialInfoClickListener implements View.OnClickListener {
	final AddCustomerActivity activity;

	ShowSocialInfoClickListener(AddCustomerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.nameText.getText().equals("姓名/性别/年龄")) {
			Toast.makeText(activity, "请先编辑基本信息", Toast.LENGTH_LONG).show();
		} else {
			Intent i = new Intent();
			i.putExtra("cust_id", activity.customerInfo.id);
			i.setClass(activity, CustomerSocialInfo.class);
			activity.startActivityForResult(i, 10);
		}
	}
}

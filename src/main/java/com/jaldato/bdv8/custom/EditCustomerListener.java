/*
 * Starts CustomerEditActivity for result with request code 0, passing only the customer's id under
 * customer_id rather than the whole object, so the outcome returns to the profile's
 * onActivityResult.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

/*
 * 客户资料：进入资料修改页面
 */
final class EditCustomerListener implements View.OnClickListener {
	final CustomerInfoActivity activity;

	EditCustomerListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("customer_id", activity.customerInfo.id);
		intent.setClass(activity, CustomerEditActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}

/*
 * Passes the whole customerInfo object under the insurant_obj key to InsuredRecordActivity, which
 * requires its type to be Serializable or Parcelable for putExtra to accept it.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

/*
 * 客户资料：跳转到投保记录界面
 */
final class InsuredRecordListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

	InsuredRecordListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, InsuredRecordActivity.class);
		intent.putExtra("insurant_obj", activity.customerInfo);
		activity.startActivity(intent);
	}
}

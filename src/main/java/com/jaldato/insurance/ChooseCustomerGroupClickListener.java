/*
 * Opens the same multi-select screen as the single-customer button, but with "witch" set to 1; it
 * also sends "from" 1 and the activity's shared text as extras.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.partnergroup.ShareCustomerMultiSelActivity;

final class ChooseCustomerGroupClickListener implements View.OnClickListener{

	final ShareBySmsActivity activity;

	ChooseCustomerGroupClickListener(ShareBySmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("witch", 1);
		intent.putExtra("from", 1);
		intent.putExtra("content", activity.sharedContent);
		intent.setClass(activity, ShareCustomerMultiSelActivity.class);
		activity.startActivity(intent);
	}

}

/*
 * Opens the multi-select customer screen from the SMS share screen, passing the activity's shared
 * text as "content", a "witch" value of 0 and a "from" value of 1 as extras.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.partnergroup.ShareCustomerMultiSelActivity;

final class ChooseCustomerClickListener implements View.OnClickListener{

	final ShareBySmsActivity activity;

	ChooseCustomerClickListener(ShareBySmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		int witch=0;
		intent.putExtra("witch", witch);
		intent.putExtra("from", 1);
		intent.setClass(activity, ShareCustomerMultiSelActivity.class);
		intent.putExtra("content", activity.sharedContent);
		activity.startActivity(intent);
		
	}

}

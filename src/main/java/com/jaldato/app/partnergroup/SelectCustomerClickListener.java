/*
 * Opens ShareCustomerMultiSelActivity for the current video, with witch set to 0 and from set to
 * 0.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class SelectCustomerClickListener implements View.OnClickListener {

	final ShareVideoActivity activity;

	SelectCustomerClickListener(final ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onClick(View v) {//客户多选
		Intent contactsIntent = new Intent();
		contactsIntent.putExtra("witch", 0);
		contactsIntent.putExtra("from", 0);
		contactsIntent.setClass(activity,
				ShareCustomerMultiSelActivity.class);
		// Extras may be added after setClass; the order does not matter as long as all of them are
		// set before startActivity.
		contactsIntent.putExtra("video", activity.video);
		activity.startActivity(contactsIntent);
	}
}

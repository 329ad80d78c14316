/*
 * Opens the new peers screen from the address book by starting NewPeersActivity with an explicit
 * intent.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class NewPeersClickListener implements View.OnClickListener {
	final AddrBookActivity activity;

	NewPeersClickListener(final AddrBookActivity addrBookActivity) {
		activity = addrBookActivity;
	}

	@Override

	public void onClick(final View v) {

		final Intent intent = new Intent(activity,
				NewPeersActivity.class);
		activity.startActivity(intent);
	}

	// 新的朋友点击后转到点击的处理类
}

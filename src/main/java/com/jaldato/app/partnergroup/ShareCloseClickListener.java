/*
 * Closes the share screen when its close control is clicked, by finishing ShareVideoActivity.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

//关闭
final class ShareCloseClickListener implements View.OnClickListener {
	final ShareVideoActivity activity;

	ShareCloseClickListener(final ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

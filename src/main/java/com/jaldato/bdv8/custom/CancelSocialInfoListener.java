/*
 * Finishes the held CustomerSocialInfo activity on click with no setResult call, so the launching
 * screen gets the default cancelled result and no edits are stored here.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CancelSocialInfoListener implements View.OnClickListener {
	//(CustomerSocialInfo)
	final CustomerSocialInfo activity;
	
	CancelSocialInfoListener(final CustomerSocialInfo customerSocialInfo) {
		this.activity = customerSocialInfo;
	}
	
	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}

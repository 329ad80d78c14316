/*
 * Finishes the held CustomerPropertyInfo activity on click with no setResult call, so its caller
 * gets the default cancelled result and nothing here is stored.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CancelPropertyInfoListener implements View.OnClickListener {
	final CustomerPropertyInfo activity;
	
	CancelPropertyInfoListener(final CustomerPropertyInfo customerPropertyInfo) {
		this.activity = customerPropertyInfo;
	}
	
	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}

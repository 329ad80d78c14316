/*
 * Closes the log manager screen when the bound view is tapped.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class LogManagerBackListener implements View.OnClickListener {
	final LogManagerActivity activity;
	
	LogManagerBackListener(LogManagerActivity activity) {
		this.activity = activity; 
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}

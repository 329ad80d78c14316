/*
 * Asks the log manager to refresh its percentages when tapped.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final LogManagerActivity activity;
	
	RefreshClickListener(LogManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshPercents();
	}

}

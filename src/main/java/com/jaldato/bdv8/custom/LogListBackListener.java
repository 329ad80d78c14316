/*
 * Closes the log list screen when the bound view is tapped.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class LogListBackListener implements View.OnClickListener {
	final LogListActivity activity;
	
	LogListBackListener(LogListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

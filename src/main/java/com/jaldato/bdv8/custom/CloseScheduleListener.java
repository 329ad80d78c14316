/*
 * Finishes the schedule activity on click; no result is set, so the caller gets the default
 * cancelled result and this listener stores nothing.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CloseScheduleListener implements View.OnClickListener {
	final DisposeScheduleActivity activity;
	
	CloseScheduleListener(final DisposeScheduleActivity disposeScheduleActivity) {
		this.activity = disposeScheduleActivity;
	}
	
	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}

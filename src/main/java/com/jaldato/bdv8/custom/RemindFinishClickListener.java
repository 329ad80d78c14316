/*
 * Finishes the reminder activity, closing the screen, when its attached view is clicked.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindFinishClickListener implements View.OnClickListener{
	final RemindActivity activity;
	RemindFinishClickListener(RemindActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.finish();
	}
}

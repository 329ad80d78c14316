/*
 * Closes the performance screen by finishing its activity when the attached view is clicked.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class PerformanceFinishClickListener implements View.OnClickListener{
	final PerformanceActivity activity;
	PerformanceFinishClickListener(PerformanceActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.finish();
	}
}

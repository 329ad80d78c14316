/*
 * On click, asks the performance activity to show the managed dialog it creates for id 0.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class PerformanceShowDialogClickListener implements View.OnClickListener{
	final PerformanceActivity activity;
	PerformanceShowDialogClickListener(PerformanceActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.showDialog(0);
	}
}

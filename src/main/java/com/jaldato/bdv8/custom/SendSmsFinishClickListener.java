/*
 * Closes the SMS screen by finishing its activity when the attached view is clicked.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SendSmsFinishClickListener implements View.OnClickListener{
	final SendSMSActivity activity;
	SendSmsFinishClickListener(SendSMSActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.finish();
	}
}

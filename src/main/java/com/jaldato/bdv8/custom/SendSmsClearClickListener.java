/*
 * Empties the message editor on click; the category, filters and list stay as they are.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SendSmsClearClickListener implements View.OnClickListener{
	final SendSMSActivity activity;
	SendSmsClearClickListener(SendSMSActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.messageEdit.setText("");
	}
}

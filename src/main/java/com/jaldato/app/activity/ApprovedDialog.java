/*
 * Shows a dialog styled with offdia whose submit image is handled by ApprovedDialogClickListener,
 * which reads the context field kept here to start the next screen.
 */
package com.jaldato.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.jaldato.bdv8.R;

public final class ApprovedDialog extends Dialog {
	Context context;
	public ApprovedDialog(Context context) {
		super(context, R.style.offdia);
		this.context=context;
	} 

	@Override
	protected final void onCreate(Bundle paramBundle) { 
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_approved_dialog);
		    ((ImageView) findViewById(R.id.btn_submit)).setOnClickListener(new ApprovedDialogClickListener(this));
	}
}

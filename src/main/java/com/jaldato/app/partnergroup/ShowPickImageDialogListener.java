/*
 * Opens a choice dialog with an empty title and the select_dialog_array options. The chosen index
 * goes to PickImageOptionListener, where 0 starts the camera and 1 the gallery.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.view.ChoiceDialog;

final class ShowPickImageDialogListener implements View.OnClickListener {
	final BroadcastActivity activity;

	ShowPickImageDialogListener(BroadcastActivity broadcastactivity) {
		this.activity = broadcastactivity;
	}

	@Override
	public final void onClick(View view) {
		ChoiceDialog.show(activity.context, "",
				activity.context.getResources().getStringArray(R.array.select_dialog_array), new PickImageOptionListener(this));
	}
}

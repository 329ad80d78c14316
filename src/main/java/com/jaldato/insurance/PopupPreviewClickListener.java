/*
 * Click handler that starts a fresh PopupPreviewTask for each click, with this listener and the
 * layout used to position the popup.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.LinearLayout;

final class PopupPreviewClickListener implements View.OnClickListener {

	final SelectedInsurProductAcitivity activity;
	private final LinearLayout layout;

	PopupPreviewClickListener(SelectedInsurProductAcitivity activity,
			LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public final void onClick(View view) {
		new PopupPreviewTask(this, layout).execute();
	}
}

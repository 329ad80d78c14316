/*
 * Click handler that starts a new PopupConfirmTask on each click, handing it this listener and the
 * layout the popup is later shown against.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.LinearLayout;

final class PopupConfirmClickListener implements View.OnClickListener {
	final SelectedInsurProductAcitivity activity;
	private final LinearLayout layout;

	PopupConfirmClickListener(SelectedInsurProductAcitivity activity, LinearLayout linearlayout) {
		this.activity = activity;
		layout = linearlayout;
	}

	public final void onClick(View view) {
		new PopupConfirmTask(this, layout).execute();
	}
}

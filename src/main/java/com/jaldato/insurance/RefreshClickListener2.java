/*
 * Click handler that restarts the activity's image loading by calling startImageLoad each time it
 * is tapped.
 */
package com.jaldato.insurance;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {

	final SelectedInsurProductAcitivity activity;

	RefreshClickListener2(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.startImageLoad();
	}
}

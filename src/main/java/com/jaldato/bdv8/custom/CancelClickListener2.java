/*
 * Click handler that only calls finish() on the CustomerBasicInfo it was given, closing that
 * screen.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	final CustomerBasicInfo info;

	CancelClickListener2(CustomerBasicInfo info) {
		this.info = info;
	}

	public final void onClick(View v) {
		info.finish();

	}
}

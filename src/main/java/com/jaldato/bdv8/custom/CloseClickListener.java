/*
 * Click handler that closes the CustomerDeletePopWindow through its finish(), leaving checked
 * customers untouched.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final CustomerDeletePopWindow window;

	CloseClickListener(CustomerDeletePopWindow cdppw) {
		super();
		this.window = cdppw;
	}

	public final void onClick(View v) {
		window.finish();
	}
}

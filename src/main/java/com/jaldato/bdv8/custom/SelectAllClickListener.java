/*
 * Click handler that checks rows 0 to the adapter's count minus one, which is no rows while the
 * customer list is null.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
	final CustomerDeletePopWindow window;

	SelectAllClickListener(CustomerDeletePopWindow cdppw) {
		super();
		this.window = cdppw;
	}

	public final void onClick(View v) {
		for (int i = 0; i < window.adapter.getCount(); i++) {
			window.listView.setItemChecked(i, true);
		}
	}
}

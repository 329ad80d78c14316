/*
 * Checks every row of the import window's list, looping up to the adapter's current item count;
 * DeselectAllListener does the reverse.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

//全选监听器

final class SelectAllListener implements View.OnClickListener {
	final CustomerImportPopWindow window;
	SelectAllListener(CustomerImportPopWindow customerImportPopWindow) {
		window = customerImportPopWindow;
	}
	
	public final void onClick(View view) {
		for(int i = 0; i < window.adapter.getCount(); i++) {
			window.listView.setItemChecked(i, true);
		}
	}
}

/*
 * Unchecks every row of the delete list on click, leaving listData and the adapter untouched.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class ClearAllItemsListener implements View.OnClickListener {
	
	final DeleteListDlg activity;
	
	ClearAllItemsListener(final DeleteListDlg deleteListDlg) {
		this.activity = deleteListDlg;
	}

	@Override
	public final void onClick(final View view) {
		// Bounded by the adapter count, which is 0 when listData is null, so an empty list makes
		// this a no-op.
		for (int i = 0; i < this.activity.adapter.getCount(); ++i) {
			this.activity.listView.setItemChecked(i, false);
		}
	}
}

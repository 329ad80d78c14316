/*
 * Checks every row of the delete list on click, from 0 up to the adapter count, which is 0 when
 * listData is null.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SelectAllItemsListener implements View.OnClickListener {
	final DeleteListDlg activity;
	SelectAllItemsListener(final DeleteListDlg deleteListDlg) {
		this.activity = deleteListDlg;
	}
	
	@Override
	public final void onClick(final View view) {
		for (int i = 0; i < this.activity.adapter.getCount(); ++i) {
			this.activity.listView.setItemChecked(i, true);
		}
	}
}

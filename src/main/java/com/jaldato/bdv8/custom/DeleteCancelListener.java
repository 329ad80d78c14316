/*
 * Dialog click handler with an empty onClick, so choosing it leaves the checked rows and listData
 * unchanged.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteListDlg activity;
	
	DeleteCancelListener(final DeleteListDlg deleteListDlg) {
		this.activity = deleteListDlg;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}

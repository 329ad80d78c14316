/*
 * Button handler for the restore-failure alert built by RecoverDataTask; clicking it takes no
 * further action.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class RecoverErrorDialogListener implements
		android.content.DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

	private final RecoverDataTask parent;

	RecoverErrorDialogListener(RecoverDataTask parent) {
		this.parent = parent;
	}

}

/*
 * Dialog button handler that starts a new RecoverDataTask on confirmation; the task reaches
 * DataRecoverActivity through this listener's activity field.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

/**
 * 确认事件
 */
final class RecoverConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final DataRecoverActivity activity;

	RecoverConfirmListener(DataRecoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		new RecoverDataTask(this).execute(new Void[0]);
	}

}

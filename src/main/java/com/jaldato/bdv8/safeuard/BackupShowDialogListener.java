/*
 * Click handler that asks the owning DataBackupsActivity to show its managed dialog with id 2
 * through Activity.showDialog.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

/**
 * 显示备份事件
 */
final class BackupShowDialogListener implements
		android.view.View.OnClickListener {
	private final DataBackupsActivity activity;

	BackupShowDialogListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.showDialog(2);
	}
}

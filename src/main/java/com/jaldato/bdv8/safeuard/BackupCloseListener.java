/*
 * Click handler that finishes the owning DataBackupsActivity, closing the backup screen whenever
 * its bound view is tapped.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

/**
 * 关闭事件
 */
final class BackupCloseListener implements android.view.View.OnClickListener {
	private final DataBackupsActivity activity;

	BackupCloseListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}

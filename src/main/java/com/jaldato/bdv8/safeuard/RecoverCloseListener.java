/*
 * Click handler that finishes the owning DataRecoverActivity, closing the restore screen whenever
 * its bound view is tapped.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

/**
 * 关闭事件
 */
final class RecoverCloseListener implements android.view.View.OnClickListener {
	private final DataRecoverActivity activity;

	RecoverCloseListener(DataRecoverActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}

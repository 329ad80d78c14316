/*
 * Click handler that finishes the owning AboutActivity, closing that screen whenever the bound
 * view is tapped.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

/**
 * 关闭事件
 */
final class AboutCloseListener implements android.view.View.OnClickListener {
	private final AboutActivity activity;

	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}

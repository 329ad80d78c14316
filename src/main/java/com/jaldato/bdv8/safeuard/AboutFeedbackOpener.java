/*
 * Click handler that opens FeedbackActivity from the AboutActivity it was built with, which serves
 * as both the Intent's context and the launcher.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

/**
 * <p>Description: 查看意见反馈界面。</p>
 *
 */
final class AboutFeedbackOpener implements
		android.view.View.OnClickListener {

	final AboutActivity aboutActivity;

	AboutFeedbackOpener(AboutActivity activity) {
		aboutActivity = activity;
	}

	public final void onClick(View view) {
		aboutActivity.startActivity(new Intent(aboutActivity,
				FeedbackActivity.class));
	}
}

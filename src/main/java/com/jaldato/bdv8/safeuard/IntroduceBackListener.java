/*
 * Click handler that closes the introduction screen by finishing the AppIntroduceActivity passed
 * to its constructor.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class IntroduceBackListener implements View.OnClickListener {
	final AppIntroduceActivity activity;

	IntroduceBackListener(AppIntroduceActivity appIntroduceActivity) {
		this.activity = appIntroduceActivity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}

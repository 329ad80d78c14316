/*
 * Click handler that starts AppIntroduceActivity, using the AboutActivity passed to the
 * constructor as both the Intent's context and the activity that launches it.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

/**
 * 产品介绍跳转。
 *
 */
final class AboutIntroduceOpener implements
		android.view.View.OnClickListener {

	final AboutActivity aboutActivity;

	AboutIntroduceOpener(AboutActivity activity) {
		aboutActivity = activity;
	}

	public final void onClick(View view) {
		aboutActivity.startActivity(new Intent(aboutActivity,
				AppIntroduceActivity.class));
	}
}

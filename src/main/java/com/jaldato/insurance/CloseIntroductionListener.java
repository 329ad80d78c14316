/*
 * Closes the introductions screen by finishing IntroductionsActivity when the close control is
 * clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class CloseIntroductionListener implements View.OnClickListener {

	final IntroductionsActivity act;

	CloseIntroductionListener(final IntroductionsActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		act.finish();
	}
}

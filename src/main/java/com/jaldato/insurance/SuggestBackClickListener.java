/*
 * Makes the back control step back through webView4's history first, finishing
 * InsureSuggestActivity only when no earlier page remains.
 */
package com.jaldato.insurance;

import android.view.View;

final class SuggestBackClickListener implements View.OnClickListener {

	final InsureSuggestActivity act;

	SuggestBackClickListener(final InsureSuggestActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		if (act.webView4.canGoBack()) {
			act.webView4.goBack();
		} else {
			act.finish();
		}
	}
}

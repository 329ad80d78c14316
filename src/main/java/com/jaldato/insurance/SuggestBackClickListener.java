package com.jaldato.insurance;

import android.view.View;

final class SuggestBackClickListener implements View.OnClickListener {

	final InsureSuggestActivity act;

	SuggestBackClickListener(final InsureSuggestActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		if (act.webView.canGoBack()) {
			act.webView.goBack();
		} else {
			act.finish();
		}
	}
}

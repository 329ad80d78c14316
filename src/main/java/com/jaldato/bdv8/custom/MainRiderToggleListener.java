/*
 * Flips productButton's label between two fixed strings on each click; text equal to the first
 * becomes the second, and any other text, empty included, becomes the first.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class MainRiderToggleListener implements View.OnClickListener {
	//(InsureActivity)
	final InsureActivity activity;

	MainRiderToggleListener(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}

	@Override
	public final void onClick(final View view) {
		if (this.activity.productButton.getText().toString().equals("\u4e3b\u9669"))
			this.activity.productButton.setText("\u9644\u9669");
		else
			this.activity.productButton.setText("\u4e3b\u9669");
	}
}

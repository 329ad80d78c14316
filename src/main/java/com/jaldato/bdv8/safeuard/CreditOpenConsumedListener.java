/*
 * Click handler that opens CreditConsumedtActivity from MyCreditActivity for a result with request
 * code 6, so the reply arrives in the caller's onActivityResult under that code.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

/**
 * 打开积分消费界面
 */
final class CreditOpenConsumedListener implements
		android.view.View.OnClickListener {
	final MyCreditActivity activity;

	CreditOpenConsumedListener(MyCreditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, CreditConsumedtActivity.class);
		activity.startActivityForResult(intent, 6);
	}
}

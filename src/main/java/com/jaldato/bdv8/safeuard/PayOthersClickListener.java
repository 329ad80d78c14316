/*
 * Click handler that opens PayOthersActivity, using the held AppChargeActivity as both the context
 * and the launcher.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

/**
 * 支付他人单击事件
 * 
 */
final class PayOthersClickListener implements View.OnClickListener {
	final AppChargeActivity activity;

	PayOthersClickListener(AppChargeActivity appChargeActivity) {
		this.activity = appChargeActivity;
	}

	public final void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity,
				PayOthersActivity.class));
	}
}

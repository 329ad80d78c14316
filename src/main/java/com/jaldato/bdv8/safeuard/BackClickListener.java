/*
 * Click handler that closes the charge screen by finishing the AppChargeActivity it was given.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

/**
 * 返回界面单击事件
 * 
 */
final class BackClickListener implements View.OnClickListener {
	final AppChargeActivity activity;

	BackClickListener(AppChargeActivity appChargeActivity) {
		this.activity = appChargeActivity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}

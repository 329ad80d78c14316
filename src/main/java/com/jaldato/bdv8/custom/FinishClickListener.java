/*
 * Keeps the profile activity only so that a click can call its finish().
 */
package com.jaldato.bdv8.custom;

import android.view.View;

/*
 * 关闭当前页面
 */
final class FinishClickListener implements View.OnClickListener {
	final CustomerInfoActivity activity;

	FinishClickListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}

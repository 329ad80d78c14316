/*
 * Opens CustomerSigleChoose to pick the policyholder, with a "man" extra of -1 and the title
 * "选择投保人". The pick comes back under request code 1.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

final class PickPolicyholderListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	PickPolicyholderListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(act, CustomerSigleChoose.class);
		intent.putExtra("man", -1);
		intent.putExtra("title", "选择投保人");
		act.startActivityForResult(intent, 1);
	}

}

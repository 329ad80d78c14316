/*
 * Click handler that opens CreditConsumedtActivity from the held MyCreditActivity and waits for
 * its result.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

/**
 * <p>Description: 查看保券消费记录。</p>
 *
 */
final class MyCreditConsumedOpener implements
		android.view.View.OnClickListener {

	final MyCreditActivity activity;

	MyCreditConsumedOpener(MyCreditActivity myCreditActivity) {
		activity = myCreditActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, CreditConsumedtActivity.class);
		// Request code 6 comes back to the held activity's onActivityResult, so it must stay
		// distinct from that activity's other request codes.
		activity.startActivityForResult(intent, 6);
	}

}

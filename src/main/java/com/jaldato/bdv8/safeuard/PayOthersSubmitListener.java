/*
 * Submit handler for PayOthersActivity: when checkInput accepts the form, it builds a ChargeDialog
 * with mainHandler and pays paymentAmount, passing payType as text.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

import com.jaldato.bdv8.pay.ChargeDialog;

final class PayOthersSubmitListener implements
		android.view.View.OnClickListener {
	public final void onClick(View view) {
		// 判断充值信息
		if (PayOthersActivity.checkInput(activity)) {
			ChargeDialog dialog = new ChargeDialog(activity,
					activity.mainHandler);
			dialog.pay("保典V8", activity.payType + "", activity.paymentAmount);
		}
	}

	final PayOthersActivity activity;

	PayOthersSubmitListener(PayOthersActivity activity) {
		this.activity = activity;
	}
}

/*
 * Confirm-button handler on the pay screen: when PayOthersActivity.checkInput accepts the form, it
 * opens a ChargeDialog tied to the activity's mainHandler and starts a payment.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

import com.jaldato.bdv8.pay.ChargeDialog;

/**
 * <p>Description: 支付和转账界面“确认“按钮点击事件处理。</p>
 *
 */
final class PayOthersConfirmListener implements
		android.view.View.OnClickListener {

	final PayOthersActivity activity;

	PayOthersConfirmListener(PayOthersActivity payOthersActivity) {
		activity = payOthersActivity;
	}

	public final void onClick(View view) {
		// 提交支付数据
		if (PayOthersActivity.checkInput(activity)) {
			// The pay type is passed as its decimal string, together with the activity's payment
			// amount.
			new ChargeDialog(activity, activity.mainHandler).pay("示例应用",
					new StringBuilder(String.valueOf(activity.payType))
							.toString(), activity.paymentAmount);
		}
	}
}

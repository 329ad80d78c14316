/*
 * Starts a payment through ChargeDialog, which reports back to the activity's resultHandler. The
 * activity's current payType, turned into a string, and its payAmount become the order's ID and
 * amount.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

import com.jaldato.bdv8.pay.ChargeDialog;

/**
 * 支付按钮单击事件监听
 * 
 */
final class PayClickListener implements View.OnClickListener {
	final AppChargeActivity activity;

	PayClickListener(AppChargeActivity appChargeActivity) {
		this.activity = appChargeActivity;
	}

	public final void onClick(View v) {
		ChargeDialog helper = new ChargeDialog(this.activity,
				this.activity.resultHandler);
		String openID = this.activity.payType + "";
		helper.pay("示例应用", openID, this.activity.payAmount);
	}
}

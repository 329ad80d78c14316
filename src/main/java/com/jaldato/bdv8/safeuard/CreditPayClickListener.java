/*
 * Pay button handler for CreditConsumedtActivity: depending on activity.score, it either charges
 * payAmount through ChargeDialog or submits a payment record with payment 0 through PayRecordTask.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import android.view.View;

import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.pay.ChargeDialog;

/**
 * 支付事件
 */
final class CreditPayClickListener implements android.view.View.OnClickListener {
	private final CreditConsumedtActivity activity;

	CreditPayClickListener(CreditConsumedtActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ChargeDialog dialog = new ChargeDialog(activity,activity.handler);
		// Integer division truncates toward zero, so score 25999 gives 259 and opens the charge
		// dialog, while 26000 gives 260 and records instead; -99 gives 0 and charges, and -100
		// gives -1 and records.
		if (activity.score / 100 < 260 && activity.score / 100 >= 0) {
			dialog.pay("保典V8", "1", activity.payAmount);
		} else {

			UserPayParamInfo info = new UserPayParamInfo();
			info.fromUID = UserInfoStore.loadUserInfo().UID;
			info.toName = "";
			info.toMobile = "";
			info.transactCode = "122";
			info.payment = 0;
			info.payByChannel = 10;
			info.comment = "付款成功";
			info.comment1 = "";
			info.payType = 1;
			CreditConsumedtActivity.PayRecordTask payTask = activity.new PayRecordTask(info);
			AsyncTaskRunner.executeTask(payTask, new Integer[] { 0 });
		}
	}
}

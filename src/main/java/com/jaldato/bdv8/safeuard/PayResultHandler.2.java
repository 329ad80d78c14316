/*
 * Handles payment result messages on the UI thread, acting only on what == 1. A failed
 * verification with a non-empty verify message shows a tampering error. Status 9000 builds a
 * UserPayParamInfo from the stored user, the amount and the pay type, and submits it through
 * PayRecordTask. Any other status shows the result message and reports the transaction code.
 */
package com.jaldato.bdv8.safeuard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldato.bdv8.alipay.AlertDialogs;
import com.jaldato.bdv8.alipay.PayResultParser;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.im.model.UserPayParamInfo;

/**
 * 支付宝支付结果接收处理
 * 
 */
final class PayResultHandler extends Handler {
	final AppChargeActivity activity;

	PayResultHandler(AppChargeActivity appChargeActivity) {
		this.activity = appChargeActivity;
	}

	public final void handleMessage(Message msg) {
		// msg.obj is cast and parsed before what is checked, so every message sent here must carry
		// a String.
		PayResultParser result = new PayResultParser((String) msg.obj);
		result.parse();
		switch (msg.what) {
		case 1:
			try {
				if (!result.isVerified()
						&& !(result.getVerifyMessage().equals(""))) {
					AlertDialogs.show(this.activity, "错误",
							"您的订单信息已被非法篡改", R.drawable.app_error_icon);
				} else if (result.getResultStatus().equals("9000")) {
					Toast.makeText(this.activity.context,
							"需要提交付费记录到服务器，请稍等...", Toast.LENGTH_LONG).show();
					UserPayParamInfo payInfo = new UserPayParamInfo();
					payInfo.fromUID = this.activity.userManager
							.loadUserInfo().UID;
					payInfo.toName = "";
					payInfo.toMobile = "";
					payInfo.transactCode = result.getTransactCode();
					payInfo.payment = (int) this.activity.payAmount;
					payInfo.payByChannel = 0;
					payInfo.comment = "付款成功";
					payInfo.comment1 = "";
					payInfo.payType = this.activity.payType;
					// Attempt 0 lets PayRecordTask retry once on a timeout.
					AsyncTaskRunner.executeTask(new PayRecordTask(
							this.activity, payInfo), new Integer[] { Integer
							.valueOf(0) });
				} else {
					AlertDialogs.show(
							this.activity,
							"错误",
							"支付失败:"
									+ result.getResultMessage()
									+ "<"
									+ result.getResultStatus()
									+ ">",
							R.drawable.app_error_icon);
					AppChargeActivity.reportPayment(this.activity, result.getTransactCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogs.show(this.activity, "错误",
						(String) msg.obj, R.drawable.app_error_icon);
				AppChargeActivity.reportPayment(this.activity, result.getTransactCode());
			}
			break;
		default:
			break;
		}
	}
}

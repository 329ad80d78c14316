/*
 * Handles payment results for CreditConsumedtActivity. For what 1, the message text is parsed as a
 * PayResult. A verified status 9000 submits a payment record through PayRecordTask, any other
 * verified status shows the failure alert and closes the popup window, and an unverified result
 * shows a tampering alert. An exception during the checks shows the raw text and closes the popup
 * as well.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.pay.PayResult;

/**
 * 处理支付宝支付结果：成功时提交付费记录到服务器，失败时弹出提示框并关闭PopupWindow
 */
final class CreditPayHandler extends Handler {
	private final CreditConsumedtActivity activity;

	CreditPayHandler(CreditConsumedtActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		PayResult result = new PayResult((String) message.obj);
		result.parse();
		switch (message.what) {
		case 1: // 支付宝支付
			try {
				// Passes when the signature is valid, or when the sign is empty and the status
				// isn't 9000: an empty sign with 6001 reaches the failure alert, while an empty
				// sign with 9000 needs isSignValid to avoid the tampering alert.
				if (result.isSignValid() || (result.getSign().equals("")
						&& !result.getResultStatus().equals("9000"))) {
					if (result.getResultStatus().equals("9000")) {
						Toast.makeText(activity, "需要提交付费记录到服务器，请稍等...", 1).show();

						UserPayParamInfo info = new UserPayParamInfo();
						info.fromUID = UserInfoStore.loadUserInfo().UID;
						info.toName = "";
						info.toMobile = "";
						info.transactCode = "122";
						info.payment = (int) activity.payAmount;
						info.payByChannel = 10;
						info.comment = "付款成功";
						info.comment1 = "";
						info.payType = 1;
						CreditConsumedtActivity.PayRecordTask payTask = activity.new PayRecordTask(info);
						AsyncTaskRunner.executeTask(payTask, new Integer[] { 0 });
					} else {
						AlertDialogs.showAlert(activity, "错误", "支付失败:" + result.getMemo()
								+ "<" + result.getResultStatus() + ">", 2130838055);
						if (activity.popupWindow != null
								&& activity.popupWindow.isShowing()) {
							activity.popupWindow.dismiss();
						}
					}

				} else {
					AlertDialogs.showAlert(activity, "错误", "您的订单信息已被非法篡改",
							2130838055);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogs.showAlert(activity, "错误", (String) message.obj,
						2130838055);
				if (activity.popupWindow != null
						&& activity.popupWindow.isShowing()) {
					activity.popupWindow.dismiss();
				}
			}
			break;
		}
	}
}

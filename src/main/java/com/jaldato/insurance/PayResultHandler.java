/*
 * Receives payment results posted to this Handler and acts only on message type 1. For that type
 * it parses the result string with PayResult and rejects it when the signature check fails. On
 * status "9000" it moves the form to the paid step, the same way InsureNextClickListener's order
 * branch does.
 */
package com.jaldato.insurance;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.pay.PayResult;

final class PayResultHandler extends Handler {

	final InsureOnlineActivity act;

	PayResultHandler(InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void handleMessage(final Message msg) {
		try {
			PayResult resultParser = new PayResult((String) msg.obj);
			resultParser.parse();
			switch (msg.what) {
			case 1:
				Toast.makeText(act, "需要提交付费记录到服务器，请稍等...", Toast.LENGTH_LONG)
						.show();
				try {
					// An invalid signature gets past this check only when the sign is empty and
					// the status is not "9000", and that case falls through to the failure alert
					// below.
					if (!resultParser.isSignValid()
							&& (!resultParser.getSign().equals("")
									|| "9000".equals(resultParser.getResultStatus()))) {
						// 验证数据是否被篡改
						AlertDialogs.showAlert(act, "错误", "您的订单信息已被非法篡改",
								R.drawable.error);
						break;
					}

					if (resultParser.getResultStatus().equals("9000")) {
						Toast.makeText(act, "付款成功", Toast.LENGTH_LONG).show();
						act.nextButton.setText("下一步");
						act.stepPage5.setVisibility(View.VISIBLE);
						act.stepImage4.setBackgroundResource(R.drawable.insured_indicator_bg);
						act.stepPage4.setVisibility(View.GONE);
						act.markPaymentConfirmed();
						break;
					}
					AlertDialogs.showAlert(act, "错误", "支付失败:" + resultParser.getMemo() + "<"
							+ resultParser.getResultStatus() + ">", R.drawable.error);
				} catch (Exception e) {
					// If any PayResult call here throws, the raw result string is shown as-is.
					e.printStackTrace();
					AlertDialogs.showAlert(act, "提示", (String) msg.obj,
							R.drawable.icon_small);
				}
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}

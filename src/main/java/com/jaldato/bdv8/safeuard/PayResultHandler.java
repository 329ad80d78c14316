/*
 * Handler for payment-result messages on the point exchange screen. PayResultParser parses each
 * message's obj as a result string. For what == 1, a verified signature with status 9000 shows a
 * toast and starts a background PaymentSubmitTask carrying payAmount. Any other outcome shows an
 * error dialog. A failed status or any exception also dismisses the activity's exchangePopup if it
 * is showing.
 */
package com.jaldato.bdv8.safeuard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.pay.AlertDialogs;
import com.jaldato.bdv8.pay.PayResultParser;
import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

/**
 * 积分兑换支付宝支付结果的消息处理器
 * 
 * 
 */
final class PayResultHandler extends Handler {

    /**
     * 积分兑换界面对象
     */
    final CreditConsumedtActivity activity;

    /**
     * 
     * 积分兑换支付宝支付结果的消息处理器构造器
     * 
     * @param pay 积分兑换界面对象。
     */
    PayResultHandler(final CreditConsumedtActivity pay) {
        this.activity = pay;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // 使用指定字符 初始化PayResultParser
        final PayResultParser payResult = new PayResultParser((String) msg.obj);
        payResult.parse();

        try {
            // Only what == 1 is handled. Any other value ends the method with no feedback to the
            // user.
            switch (msg.what) {
                case 1:
                    if (payResult.isSignOk()) {
                        // 9000 is the only status treated as success. Any other status goes to the
                        // error branch, which shows the memo followed by the code in angle
                        // brackets.
                        if (payResult.getResultStatus().equals("9000")) {
                            Toast.makeText(this.activity, "需要提交付费记录到服务器，请稍等...",
                                    Toast.LENGTH_LONG)
                                    .show();
                            UserPayParamInfo payInfo = new UserPayParamInfo();
				    		payInfo.fromUID = activity.userManager.loadUserInfo().UID;
				    		payInfo.toName = "";
				    		payInfo.toMobile = "";
				    		payInfo.transactCode = "122";
				    		// The int cast drops any fraction, so a payAmount of 12.9 would be
				    		// recorded as 12.
				    		payInfo.payment = (int)activity.payAmount;
				    		payInfo.payByChannel = 10;
				    		payInfo.comment = "付款成功";
				    		payInfo.comment1 = "";
				    		payInfo.payType = 1;
                            AsyncTaskRunner.executeTask(new PaymentSubmitTask(
                                    this.activity, payInfo),
                                    new Integer[] { 0 });
                        } else {
                            AlertDialogs.show(this.activity, "错误",
                                    "支付失败:" + payResult.getMemo() + "<" + payResult.getResultStatus() + ">",
                                    R.drawable.alert_error);
                            // The popup is closed only when it exists and is showing, so a failed
                            // payment does not leave the exchange popup open.
                            if (activity.exchangePopup != null && activity.exchangePopup.isShowing()) {
                            	activity.exchangePopup.dismiss();
                            }
                        }
                    } else {
                        // A failed signature check shows a tampering warning but, unlike a failed
                        // status, leaves exchangePopup as it is.
                        AlertDialogs.show(this.activity, "错误",
                                "您的订单信息已被非法篡改", R.drawable.alert_error);
                    }
                    break;
                default:
                    break;
            }
        } catch (final Exception e) {
        	// Any exception in the switch, including one thrown while building the record, shows
        	// the raw result string itself as the error text.
        	e.printStackTrace();
            AlertDialogs.show(this.activity, "错误", (String) msg.obj,
                    R.drawable.alert_error);
            if (activity.exchangePopup != null && activity.exchangePopup.isShowing()) {
            	activity.exchangePopup.dismiss();
            }
        }
    }
}

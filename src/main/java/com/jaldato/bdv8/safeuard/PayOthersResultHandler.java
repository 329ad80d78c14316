/*
 * Handles the payment result in msg.obj for the pay-for-others screen, acting only on what == 1. A
 * signature check can stop the handler with a tampering alert. A success status builds a
 * UserPayParamInfo naming the payee from nameEdit and mobileEdit and submits it on PayRecordTask.
 * A failure status or an exception shows an error and calls PayOthersActivity.submitPayment.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.os.Handler;
import android.os.Message;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.pay.PayResult;

final class PayOthersResultHandler extends Handler {
	final PayOthersActivity activity;

    PayOthersResultHandler(PayOthersActivity payOthersActivity) {
	    activity = payOthersActivity;
    }

	@Override
	public final void handleMessage(Message msg) {
 	    PayResult pr = new PayResult((String)msg.obj);
	    pr.parse();
		switch(msg.what){
			case 1:
			    try {
					// An invalid signature counts as an error only when a sign exists or the
					// status claims success; the break exits the switch before any record is sent.
					if(pr.isSignValid()==false && (!pr.getSign().equals("") || "9000".equals(pr.getResultStatus()))){
						AlertDialogs.showAlert(activity, "错误","您的订单信息已被非法篡改", R.drawable.infoicon);
						break;
					}
				    if (pr.getResultStatus().equals("9000")) {
				          //返回结果码是9000(即表示交易成功)
					
				    	UserInfoStore.getInstance(activity.context);
				    	// getInstance is called first with the activity's context, and its return
				    	// value is not kept; the user info loaded next supplies the payer's
				    	// account and mobile.
				    	UserSelfInfo info = UserInfoStore.loadUserInfo();
				    	// Example: for payee name X the payee note reads 为X代付成功, and the payer
				    	// note is 由 plus the payer's account plus 代付成功.
				    	String str1 = (new StringBuilder())
								.append("为")
				    			.append(activity.nameEdit.getText().toString())
								.append("代付成功")
								.toString();
						String str2 = (new StringBuilder())
								.append("由")
				    			.append(info.userAccount)
								.append("代付成功")
								.toString();
						
						// When the entered mobile equals the payer's own, the payment is treated
						// as self-payment: the first note becomes a plain success text and the
						// second is empty.
						if(activity.mobileEdit.getText().toString().equals(info.mobile)){
							str1 = "付款成功";
							str2 = "";
						}
					   	UserPayParamInfo infop = new UserPayParamInfo();
				    	infop.fromUID = UserInfoStore.loadUserInfo().UID;
				    	infop.toName = activity.nameEdit.getText().toString();
				    	infop.toMobile = activity.mobileEdit.getText().toString();
				    	infop.transactCode = pr.getTransactCode();
				    	// Truncated to int, so 260.0 becomes 260.
				    	infop.payment = (int)activity.paymentAmount;
				    	infop.payByChannel = 0;
				    	infop.comment = str1;
				    	infop.comment1 = str2;
				    	infop.payType = activity.payType;
				    	AsyncTaskRunner.executeTask(activity.new PayRecordTask(infop), new Integer[]{0});
				  	   
					} else {
				          //返回的结果码不是9000，则支付失败
				        	AlertDialogs.showAlert(activity, "错误","支付失败:" +pr.getMemo()+"<"+pr.getResultStatus()+">", R.drawable.infoicon);
							PayOthersActivity.submitPayment(activity);
				    }					
				} catch (Exception e) {
					e.printStackTrace();
			    	// Only the exception path dismisses the progress indicator here, before the
			    	// raw result string is shown in the alert.
			    	activity.dismissProgress();
					AlertDialogs.showAlert(activity, "错误",(String)msg.obj, R.drawable.infoicon);
					PayOthersActivity.submitPayment(activity);
				}
				break;
		}
	}
}

/*
 * Receives the payment result string in msg.obj, parses it with PayResult and acts only on what ==
 * 1. A result that fails the signature check shows a tampering alert and stops. A success status
 * builds a UserPayParamInfo from the activity's payType and payAmount and submits it on a
 * PayRecordSubmitTask. Any other status, or an exception, shows an error and passes the
 * transaction code to submitFailedPayRecord.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.pay.PayResult;

final class AppChargeResultHandler extends Handler {
	final AppChargeActivity activity;

    AppChargeResultHandler(AppChargeActivity appChargeActivity) {
	    activity = appChargeActivity;
    }

	@Override
	public final void handleMessage(Message msg) {
 	    // Parsing runs before the switch and outside the try, so it happens for every message
 	    // whatever its what value.
 	    PayResult pr = new PayResult((String)msg.obj);
	    pr.parse();
		switch(msg.what){
			case 1:
			    try {
					// Alerts only when the signature is invalid and either a sign is present or
					// the status claims success; an unsigned non-success result falls through to
					// the failure branch. The break leaves the switch, so nothing is submitted.
					if(pr.isSignValid()==false && (!pr.getSign().equals("") || "9000".equals(pr.getResultStatus()))){
						AlertDialogs.showAlert(activity, "错误","您的订单信息已被非法篡改", R.drawable.infoicon);
						break;
					}
				    if (pr.getResultStatus().equals("9000")) {
				          //返回结果码是9000(即表示交易成功)
					
					   	Toast.makeText(activity.context, "需要提交付费记录到服务器，请稍等...", Toast.LENGTH_LONG).show();
					   	UserPayParamInfo info = new UserPayParamInfo();
				    	info.fromUID = UserInfoStore.loadUserInfo().UID;
				    	info.toName = "";
				    	info.toMobile = "";
				    	info.transactCode = pr.getTransactCode();
				    	// The cast truncates, so 25.0 becomes 25.
				    	info.payment = (int)activity.payAmount;
				    	info.payByChannel = 0;
				    	info.comment = "付款成功";
				    	info.comment1 = "";
				    	info.payType = activity.payType;
				    	AsyncTaskRunner.executeTask(activity.new PayRecordSubmitTask(info), new Integer[]{0});
				  	   
					} else {
				          //返回的结果码不是9000，则支付失败
				        	AlertDialogs.showAlert(activity, "错误","支付失败:" +pr.getMemo()+"<"+pr.getResultStatus()+">", R.drawable.infoicon);
				        	AppChargeActivity.submitFailedPayRecord(activity, pr.getTransactCode());
				    }					
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogs.showAlert(activity, "错误",(String)msg.obj, R.drawable.infoicon);
					AppChargeActivity.submitFailedPayRecord(activity, pr.getTransactCode());
				}
				break;
		}
	}
}

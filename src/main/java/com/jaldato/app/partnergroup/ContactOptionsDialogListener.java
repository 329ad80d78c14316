/*
 * Acts on the peer info page's dialog for choosing how to send a message. Item 0 opens the system
 * SMS app for the number, and item 1 opens the in-app SMS screen with the number wrapped in a
 * customer record.
 */
package com.jaldato.app.partnergroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaldato.bdv8.custom.SendSMSActivity;
import com.jaldato.bdv8.data.DataContainer;

/**
 * PeerInfoActivity类内部的dialog事件监听类
 * @description
 *
 */
final class ContactOptionsDialogListener implements
		DialogInterface.OnClickListener
{
	/** 指明外部类匹配的类 */
	final PeerInfoActivity activity;
	
	/** 被赋予phoneNumber属性 */
	private final String phoneNumber;
	
	/**
	 * 指定外部类引用
	 * @param activity 外部类
	 */
	ContactOptionsDialogListener(PeerInfoActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * 描述：实现onClick接口，根据用户的选择发送短信
	 */
	@Override
	public final void onClick(DialogInterface dialog, int item){
		switch (item) {
		case 0:
			Uri uri = Uri.parse("sms:" + phoneNumber);
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        // An empty sms_body opens the composer with no text filled in.
	        intent.putExtra("sms_body", "");
	        activity.startActivity(intent);
			break;
		case 1:
			intent = new Intent();
			intent.setClass(activity, SendSMSActivity.class);
			DataContainer.CustomerInfo customer = new DataContainer.CustomerInfo();
			customer.mobile = phoneNumber;
			intent.putExtra("customer", customer);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
		// The dialog is cancelled after any choice, including an index other than 0 or 1.
		dialog.cancel();
	}
}

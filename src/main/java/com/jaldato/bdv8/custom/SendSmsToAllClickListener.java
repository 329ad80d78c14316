/*
 * Hands the editor text to the device's messaging app, addressed to every recipient that has a
 * mobile number. When the text is empty it shows a toast instead.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;

final class SendSmsToAllClickListener implements View.OnClickListener{
	final SendSMSActivity activity;
	SendSmsToAllClickListener(SendSMSActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		if(!activity.messageEdit.getText().toString().equals(""))
		{
			StringBuilder recemails = new StringBuilder();
			// Builds a semicolon-separated list, skipping null or empty numbers. Mobiles 111 and
			// 222 plus one blank give sms:111;222; with a trailing semicolon, and no recipients
			// give just sms:.
			for(int i = 0; i < activity.recipients.size(); i++)
			{
				DataContainer.CustomerInfo customer = (DataContainer.CustomerInfo)activity.recipients.get(i);
				if(customer.mobile != null && !customer.mobile.equals(""))
					recemails.append(customer.mobile).append(";");
			}

			Intent smsIntent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder()).append("sms:").append(recemails.toString()).toString()));
			// The body travels in the sms_body extra, which messaging apps read to prefill the
			// message.
			smsIntent.putExtra("sms_body", activity.messageEdit.getText().toString());
			activity.startActivity(smsIntent);
		} else
		{
			Toast promptToast = Toast.makeText(activity, "短信内容为空！", 0);
			promptToast.setGravity(17, 0, 0);
			promptToast.show();
		}
	}
}

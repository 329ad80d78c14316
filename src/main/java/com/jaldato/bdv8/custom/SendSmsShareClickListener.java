/*
 * Opens the ShareSDK one-key share panel with the editor text as both the share text and the share
 * URL. When the editor is empty it shows a centred toast instead.
 */
package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

final class SendSmsShareClickListener implements View.OnClickListener{
	final SendSMSActivity activity;
	SendSmsShareClickListener(SendSMSActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		if(activity.messageEdit.getText().toString().equals(""))
		{
			Toast promptToast = Toast.makeText(activity, "短信内容为空！", 0);
			promptToast.setGravity(17, 0, 0);
			promptToast.show();
		} else
		{
			String smsMessage = activity.messageEdit.getText().toString();
			OnekeyShare oks = new OnekeyShare();
			// Single sign-on is turned off for authorization before the panel opens.
			oks.disableSSOWhenAuthorize();
			oks.setTitle("");
			oks.setText(smsMessage);
			if(!"".equals("") && "".startsWith("http"))
				oks.setImageUrl("");
			else
			if(!"".equals(""))
				oks.setImagePath("");
			oks.setUrl(smsMessage);
			oks.show(activity);
		}
	}
}

/*
 * Handles the message-template reply: it parses the reply as a SysMessageTemplate and asks the
 * activity to show the subject and body. A null, empty or unparseable reply is dropped without
 * telling the user.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.im.model.SysMessageTemplate;

/**
 * 测试支付之后,获取消息模板
 * 
 */
final class PayTemplateCallback implements ResultCallback {
	final AppChargeActivity activity;

	PayTemplateCallback(AppChargeActivity appChargeActivity) {
		this.activity = appChargeActivity;
	}

	public final void onResult(String result) {
		Log.d("result", String.valueOf(result));
		if (result == null || result.equals("")) {
			return;
		} else {
			SysMessageTemplate templateMessage = new XmlParser()
					.parseSysMessageTemplate(result);
			if (templateMessage != null) {
				AppChargeActivity.showTemplateMessage(this.activity,
						templateMessage.subject, templateMessage.body);
			}
		}
	}
}

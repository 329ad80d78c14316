/*
 * Callback for the message-template request: a non-empty reply is parsed into a
 * SysMessageTemplate, and its subject and body are handed to the activity's startRequestThread;
 * nothing happens for a null or empty reply or a null template.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;

import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

/**
 * 解析消息模板并发送给管理员
 */
final class CreditResultListener implements ResultCallback {
	private final CreditConsumedtActivity activity;

	CreditResultListener(CreditConsumedtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		Log.d("result", result);
		if (result != null && !result.equals("")) {
			XmlParser parser = new XmlParser();
			SysMessageTemplate records = XmlParser.parseSysMessageTemplate(result);
			if (records != null) {
				activity.startRequestThread(records.subject, records.body);
			}
		}
	}
}

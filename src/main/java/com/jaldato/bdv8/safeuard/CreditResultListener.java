package com.jaldato.bdv8.safeuard;

import android.util.Log;

import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;

/**
 * 解析消息模板并发送给管理员
 */
final class CreditResultListener implements RequestTask.ResultCallback {
	private final CreditConsumedtActivity activity;

	CreditResultListener(CreditConsumedtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		Log.d("result", result);
		if (result != null && !result.equals("")) {
			ResponseParser parser = new ResponseParser();
			SysMessageTemplate records = parser.parseMessageTemplate(result);
			if (records != null) {
				CreditConsumedtActivity.sendAdminMessage(activity,
						records.subject, records.body);
			}
		}
	}
}

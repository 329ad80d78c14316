/*
 * Turns an XML system message result into a template and hands its subject and body to the main
 * screen's notice thread. Null, empty or unparsable results start nothing.
 */
package com.jaldato.app.activity;

import android.util.Log;

import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

final class SysMessageResultCallback implements ResultCallback {
	final MainTablesActivity activity;

	SysMessageResultCallback(MainTablesActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onResult(String result) {
		Log.d("result", result);
		if (result == null || result.equals("")) {
			return;
		}
		XmlParser xmlParser = new XmlParser();
		SysMessageTemplate template = XmlParser.parseSysMessageTemplate(result); 
		if (template != null) {
			// The notice thread gets only the subject and the body; the rest of the template is
			// not passed on.
			MainTablesActivity.startNoticeThread(activity,
					template.subject, template.body);
		}
	}

}

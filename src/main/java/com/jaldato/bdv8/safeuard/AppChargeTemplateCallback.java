/*
 * Takes the server reply holding a message template and parses it into a SysMessageTemplate. Only
 * when the reply is non-empty and the parsed template is non-null does it pass the template's
 * subject and body to AppChargeActivity.startPayThread; otherwise nothing happens.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;

import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.util2.ResultCallback;

final class AppChargeTemplateCallback implements ResultCallback {
	final AppChargeActivity activity;

    AppChargeTemplateCallback(AppChargeActivity appChargeActivity) {
	    activity = appChargeActivity;
    }

	@Override
	public final void onResult(String result) {
		Log.d("result", String.valueOf(result));
		 if(result !=null && !result.equals("")){
			 XmlParser parser=new XmlParser();
			 SysMessageTemplate template = parser.parseSysMessageTemplate(result);
			
			 if(template != null ){
				 AppChargeActivity.startPayThread(activity, template.subject, template.body);
			 }
		 }
	}
}

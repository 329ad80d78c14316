package com.jaldato.bdv8.safeuard;

import android.util.Log;

import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.net.ResponseParser;
import com.jaldato.bdv8.net.callback.ResultCallback;

final class AppChargeTemplateCallback implements ResultCallback {
	final AppChargeActivity activity;

    AppChargeTemplateCallback(AppChargeActivity appChargeActivity) {
	    activity = appChargeActivity;
    }

	@Override
	public final void onResult(String result) {
		Log.d("result", String.valueOf(result));
		 if(result !=null && !result.equals("")){
			 ResponseParser parser=new ResponseParser();
			 SysMessageTemplate template = parser.parseSysMessageTemplate(result);
			
			 if(template != null ){
				 activity.sendImMessage(template.subject, template.body);
			 }
		 }
	}
}

/*
 * Runs on a background thread to fetch the chat peer's profile through an API call keyed by
 * chatKey. It stores the returned head-image URL on the activity, then sends what = 1 to handler2,
 * the code ChatHandler refreshes on.
 */
package com.jaldato.app.partnergroup;

import android.util.Log;

import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

final class LoadHeadImageThread extends Thread {

	  final ChatActivity activity;
	  LoadHeadImageThread (final ChatActivity listener){
          activity = listener;
      }

	  @Override
	  public final void run() {
      	  LoginPreferences.getInstance(activity.context).getConfig();
            
            ApiClient apiClient = new ApiClient(activity.context);
            SoapRequest parameters = SoapRequest.build(1, activity.chatKey);
            String soapResponse = apiClient.call(parameters);

            // A null or empty response ends the thread without any message. A "_TIMEOUT" response
            // skips parsing but still sends what = 1, and headImgUrl stays unchanged.
            if(soapResponse != null && !soapResponse.equals("")) {
                if(!soapResponse.equals("_TIMEOUT")) {
                	
                    XmlParser xmlParser = new XmlParser();
                    UserSelfInfo user = xmlParser.parseUserSelfInfo(soapResponse);
                    if(user != null && !user.UID.equals("")) {
	                    activity.headImgUrl = user.HeadImgURL;
	                    Log.i("111", "聊天对象的头像地址：  " + user.HeadImgURL);
                    }
                }
                activity.handler2.sendEmptyMessage(1);
            }
	  }
	}

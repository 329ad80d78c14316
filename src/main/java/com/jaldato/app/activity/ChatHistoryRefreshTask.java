/*
 * Reloads the activity's chat summaries off the UI thread and fills in each entry's avatar path by
 * asking the server for each sender's profile. doInBackground replaces activity.chatHistory and
 * updates its entries in place. onPostExecute then runs on the UI thread, hands that same list to
 * the adapter and posts message 1 to handler2 after 100 ms.
 */
package com.jaldato.app.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

import java.util.Iterator;

final class ChatHistoryRefreshTask extends AsyncTask {

    final PartnerGroupActivity activity;


    @Override
    protected final Object doInBackground(Object aobj[])
    {
    	ChartHisBean chart = null;
    	// The field is assigned before the loop, so it already points at the new list while
    	// entries are still being updated.
    	activity.chatHistory = ChatHistoryManager.getInstance(activity.context).loadChatSummaries();
        for (Iterator iterator = activity.chatHistory.iterator(); iterator.hasNext(); ){                    	   
            chart = (ChartHisBean)iterator.next();            	
            String from = JidUtils.getUserName(chart.getFrom()); 
            final String response = (new ApiClient(activity.context)).call(SoapRequest.build(Integer.valueOf(1), from));
            // A null, empty or _TIMEOUT reply skips only this entry, which keeps the headImgUrl it
            // was loaded with.
            if (response == null || response.equals("") || response.equals("_TIMEOUT"))
            		continue;            		
            new XmlParser();
            Context context = activity.context;
            final UserSelfInfo info = XmlParser.parseUserSelfInfo(response);
        	if (info == null || info.UID.equals(""))
        		continue;
        		
        	chart.headImgUrl = info.HeadImgURL;  //修改聊天list的头像	      		
        }
    	return Integer.valueOf(0);
    }

    @Override
    protected final  void onPostExecute(Object obj)
    {
        super.onPostExecute((Integer)obj);
        activity.adapter.setHistory(activity.chatHistory);
        activity.handler2.sendEmptyMessageDelayed(1, 100L);
    }

    public ChatHistoryRefreshTask(PartnerGroupActivity partnergroupactivity)
    {
        super();
        activity = partnergroupactivity;
    }

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}

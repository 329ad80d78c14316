/*
 * Reacts to app broadcasts by action string. Notice broadcasts reload activity.notices and redraw
 * the list, and message or roster changes start a ChatHistoryRefreshTask. A presence change
 * refreshes one chat entry through the adapter. A forced logout tears down the session and returns
 * to MainTablesActivity, and a head-image refresh restarts the activity's sync.
 */
package com.jaldato.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

import java.util.Iterator;

/**
 * 伙伴圈 广播接收器
 */
final class PartnerGroupReceiver extends BroadcastReceiver {
	final PartnerGroupActivity activity;

	private PartnerGroupReceiver(PartnerGroupActivity partnergroupactivity)
	{
		activity = partnergroupactivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Actions that match no branch do nothing.
		if (intent.getAction().equals("action_sys_msg")){
			intent.getSerializableExtra("notice");  //系统消息			
			activity.notices = activity.noticeManager.getNotices();   			
			activity.adapter.notifyDataSetChanged();              	              
	    }else if (intent.getAction().equals("action_force_user_logout")){ // 接收冲突下线广播
    		// Auto-login is turned off and saved, then the connection and database are closed.
    		// MainTablesActivity is then brought to the top with force_logout set and the
    		// broadcast's body passed along.
    		activity.clearCache();
        	LoginPreferences.getInstance(context).getConfig().setAutoLogin(false);
        	LoginPreferences.getInstance(context).saveConfig();
            XmppConnectionManager.getInstance(context).disconnect();
            ProdDatabaseManager.closeDatabase();
            Intent intent1 = new Intent(activity.getApplicationContext(), MainTablesActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.putExtra("force_logout", true);    
            intent1.putExtra("body", intent.getStringExtra("body"));
	        activity.startActivity(intent1);       	    		        
		}else if (intent.getAction().equals("roster.subscribe")){
			activity.notices = activity.noticeManager.getNotices();   			
			activity.adapter.notifyDataSetChanged();              	  	
			AsyncTaskRunner.executeTask(new ChatHistoryRefreshTask(activity));
		}else if (intent.getAction().equals("roster.presence.changed")){
			String to = intent.getStringExtra("roster.subscribe.from");
			if(activity.chatHistory != null){
				// Finds the index of the first chat entry from the sender; a match at the third
				// entry gives 2. If nothing matches, position ends equal to the list size, one
				// past the last entry, and that value is still passed on.
				int position = 0;
	            for(Iterator iterator = activity.chatHistory.iterator(); iterator.hasNext();)
	            {	   
	                ChartHisBean h = (ChartHisBean)iterator.next(); 
	                if(h.getFrom().equals(to))
	                	break;
	                position++;
	            }				
				activity.adapter.prefetchRange(position, position);
			}
		}else if (intent.getAction().equals("roster.newmessage")){
			AsyncTaskRunner.executeTask(new ChatHistoryRefreshTask(activity));
		}else if (intent.getAction().equals("roster.send_newmessage")){
			AsyncTaskRunner.executeTask(new ChatHistoryRefreshTask(activity));
		}else if (intent.getAction().equals("roster.clearmessage")){
			AsyncTaskRunner.executeTask(new ChatHistoryRefreshTask(activity));
		}else if (intent.getAction().equals("action_headimg_refresh")){	
			activity.startSync();	
		}
	}
	
	PartnerGroupReceiver(PartnerGroupActivity partnergroupactivity, byte byte0) {
		this(partnergroupactivity);
	}
}

/*
 * Loads the friend roster over the XMPP connection in the background and stores the first group's
 * users in activity.friendList. Back on the UI thread it formats a member-count label and starts
 * the header image load. The background step also posts message 3 to handler2 after five seconds,
 * but only when loading doesn't throw.
 */
package com.jaldato.app.activity;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.jaldato.bdv8.im.manager.FriendGroup;
import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;

import java.util.List;

final class MemberCountTask extends AsyncTask {
	final PartnerGroupActivity activity;
	
	public MemberCountTask(PartnerGroupActivity partnergroupactivity){
		super();	
		activity = partnergroupactivity;
	}
	
	@Override
	protected final Object doInBackground(Object... aobj) {	
		return Integer.valueOf(loadMemberCount());
	}

	@Override
	protected final void onPostExecute(Object obj){
		super.onPostExecute((Integer)obj);
        try {		       	    
		    String format = activity.getResources().getString(0x7f060102);
		    if(activity.friendList != null){
			    String memcount = "";
			    if(activity.selfInfo.isAuthenticated == 1){
				    // Both branches pass the friend count plus one as the first argument and
				    // differ only in the second. With 4 friends an authenticated user gets (5, 5)
				    // and anyone else gets (5, 4).
				    memcount = String.format(format, activity.friendList.size()+1,activity.friendList.size()+1);
				    activity.labelText.setText(activity.getResources().getString(0x7f060086));
			    }else{
				    memcount = String.format(format, activity.friendList.size()+1,activity.friendList.size());
				    activity.labelText.setText(activity.getResources().getString(0x7f060100));	
			    }
			    
			    activity.valueText.setText(memcount);	
			    PartnerGroupActivity.loadHeadImage(activity);
		    }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }       		
	}
	
    private Integer loadMemberCount() {
    	try {
    		XMPPConnection xmppconnection = XmppConnectionManager.getInstance(activity.context).getConnection();
			FriendListManager.loadUsers(xmppconnection, activity.context);
        	List localList = FriendListManager.groupedFriends(xmppconnection.getRoster());
			if(localList != null){
				// Only the first group is read. An empty group list throws here and is caught
				// below, which leaves friendList unchanged and skips the delayed message.
				activity.friendList = ((FriendGroup)localList.get(0)).getUsers();	
			}	
			activity.handler2.sendEmptyMessageDelayed(3, 5000L); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
}

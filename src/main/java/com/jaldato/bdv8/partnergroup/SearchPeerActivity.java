/*
 * Looks up a user by keyword and opens PeerInfoActivity when one is found. SearchTask takes the
 * keyword as its first argument and tries request 13, then request 4 if the first fails. On a
 * match it checks the first roster group for an existing friend, then either starts
 * PeerInfoActivity with the to, need_sendoradd and is_friend extras or shows an alert.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.ui.DialogUtil;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.ServerClient;

public class SearchPeerActivity extends ActivitySupport {
	private Button backButton;
	private Button searchButton;
	EditText keywordInput;
	
	private View.OnClickListener backClickListener = new SearchPeerCloseListener(this);
	private View.OnClickListener searchClickListener = new SearchPeerSubmitListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.imgroups_add_search);
        
        backButton = (Button)this.findViewById(R.id.all_header_btn_back);
        searchButton = (Button)this.findViewById(R.id.imgroups_add_search_btn_submit);
        keywordInput = (EditText)this.findViewById(R.id.imgroups_add_search_keyword);
        
        searchButton.setOnClickListener(searchClickListener);
        backButton.setOnClickListener(backClickListener);
    }
	
	/**
	 * foundJid and isFriend are written in doInBackground and read in onPostExecute, so each
	 * search needs a new task.
	 */
	final class SearchTask extends AsyncTask {
		private String foundJid;
		private boolean isFriend = false;
		
		public SearchTask() {
		}
		
		@Override
        protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Object doInBackground(Object... arg0) {
			// The keyword must be the first value passed to execute.
			Object[] arr = (Object[])arg0;
			String keyword = (String)arr[0];
			
			// Status 0 means found, -1 not found and -2 timeout; onPostExecute maps each to a
			// screen or an alert.
			int status = -1;
			ServerClient serverClient = new ServerClient(SearchPeerActivity.this.context);
			String result = serverClient.send(ApiRequest.create(Integer.valueOf(13), keyword));
			if (result == null) {
				status = -1;
			}
			else if (result.equals("_TIMEOUT")) {
				status = -2;
			}
			else if (result.equals(""))
			{
				status = -1;
			}
			else {
				foundJid = result;
				status = 0;
			}
			
			// Falls back to request 4 whenever the first lookup failed, timeouts included, so the
			// second reply decides the final status. For example, "" from request 13 and then "1"
			// from request 4 gives status 0 with foundJid set to the raw keyword.
			if (status != 0) {
				result = serverClient.send(ApiRequest.create(Integer.valueOf(4), keyword));
				if (result == null) {
					status = -1;
				}
				else if (result.equals("_TIMEOUT")) {
					status = -2;
				}
				else if (result.equals("1")) {
					status = 0;
					foundJid = keyword;
				}
				else {
					status = -1;
				}
			}
			
			if (status == 0) {
				// Check whether the found user is already in the first roster group
				FriendRoster.FriendGroup group = (FriendRoster.FriendGroup) FriendRoster.getFriendGroups(
						ConnectionManager.getInstance(SearchPeerActivity.this.context).getConnection().n()).get(0);
				for (User user : group.getUsers()) {
					// Both sides are compared as JIDs after toJid, and the loop stops at the first
					// match; get(0) requires at least one friend group.
					if (user.getJID().equals(ChatUtil.toJid(foundJid))) {
						isFriend = true;
						break;
					}
				}
			}
			
			return status;
		}
	
		@Override
	    protected void onPostExecute(Object arg) {
			Integer status = (Integer)arg;
			
			super.onPostExecute(status);
			
			// Only status 0 navigates, and this activity stays open underneath; any other value
			// without an alert branch does nothing.
			if (status == 0) {
				Intent intent = new Intent();
				intent.setClass(SearchPeerActivity.this, PeerInfoActivity.class);
				intent.putExtra("to", ChatUtil.toJid(foundJid));
				intent.putExtra("need_sendoradd", true);
				intent.putExtra("is_friend", isFriend);
				SearchPeerActivity.this.startActivity(intent);
			}
			else if (status == -1) {
				DialogUtil.showAlert(SearchPeerActivity.this.context, "提示", "此用户不存在！", android.R.drawable.ic_dialog_alert);
			}
			else if (status == -2) {
				DialogUtil.showAlert(SearchPeerActivity.this.context, "提示", "超时错误，请检查网络！", android.R.drawable.ic_dialog_alert);
			}
		}
	}
}

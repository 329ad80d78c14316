/*
 * Resolves a search term to a peer account on a background thread and opens PeerInfoActivity for
 * it. The term is queried first as a mobile number and then, if that fails, as an account. A match
 * is checked against the first roster group to mark the peer as a friend. onPostExecute handles
 * the results 0 (found), -1 (not found) and -2 (timeout).
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.os.AsyncTask;

import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.im.manager.FriendGroup;
import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoapRequest;

/**
 * 查询返回好友信息
 * @description
 *
 */
final class SearchPeerTask extends AsyncTask
{
	/** 外部类 */
	final SearchPeerActivity activity;
	
	private String account;
	private boolean isFriend = false;
	
	/**
	 * 描述：执行查询任务，先后两次向服务器查询该用户，找到后再检查是否已是好友
	 */
	@Override
	protected final Object doInBackground(Object... params)
	{
		// Starts at -2 so that a timeout on the second query keeps the timeout result.
		int result = -2;
		String condition = (String) params[0];
		
		ApiClient apiClient = new ApiClient(activity.context);
		
		// First, seen as mobile --> query account
		String response = apiClient.call(SoapRequest.build(
				Integer.valueOf(13),
				condition));
		int firstResult;
		if (response != null && response.equals("_TIMEOUT")) {
			firstResult = -2;
		} else if (response != null && !response.equals("")) {
			account = response;
			firstResult = 0;
		} else {
			firstResult = -1;
		}
		
		// Any non-zero first result, a timeout included, still triggers the second query.
		if (firstResult != 0) {
			// Second, seen as account --> query mobile
			response = apiClient.call(SoapRequest.build(
					Integer.valueOf(4),
					condition));
			// A timeout here leaves the result at -2. Only the exact reply 1 accepts the term as
			// an account, and anything else, null included, gives -1; for example, a mobile query
			// that times out followed by an account query that returns 0 ends as -1.
			if(response == null || (!response.equals("_TIMEOUT"))){
				if (response != null && response.equals("1")) {
					account = condition;
					result = 0;
				} else {
					result = -1;
				}
			}
		} else {
			result = firstResult;
		}
		
		if(result == 0){
			// Search local friends
			FriendGroup group = (FriendGroup) FriendListManager.groupedFriends(
					XmppConnectionManager.getInstance(activity.context).loginAndGetConnection().getRoster()).get(0);
			// Only group 0 of the grouped roster is searched, and users are matched by JID, so the
			// account is turned into a JID with JidUtils.toJid first.
			for(User user : group.getUsers()){
				if(user.getJID().equals(JidUtils.toJid(account))){
					isFriend = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 描述：启动联系人信息页面
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((Integer)result);
		
		if((Integer)result == 0){
			Intent intent=new Intent();
			intent.setClass(activity, PeerInfoActivity.class);
			intent.putExtra("to", JidUtils.toJid(account));
			intent.putExtra("need_sendoradd", true);
			intent.putExtra("is_friend", isFriend);
			activity.startActivity(intent);
		}else if ((Integer)result == -1) {
			AlertDialogs.showAlert(activity.context, "\u63d0\u793a", "\u6b64\u7528\u6237\u4e0d\u5b58\u5728\uff01",
	                android.R.drawable.ic_dialog_alert);
		}else if ((Integer)result == -2) {
			AlertDialogs.showAlert(activity.context, "\u63d0\u793a", "\u8d85\u65f6\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01",
	                android.R.drawable.ic_dialog_alert);
		}
	}
	
	public SearchPeerTask(SearchPeerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}

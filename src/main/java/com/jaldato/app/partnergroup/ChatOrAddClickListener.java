/*
 * On the peer info page, opens a chat when the peer is already a friend; otherwise it records a
 * pending add request locally and sends one. In both cases the page then closes.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.JidUtils;

/**
 * PeerInfoActivity类内部的按钮事件监听类
 * @description
 *
 */
final class ChatOrAddClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final PeerInfoActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	ChatOrAddClickListener(PeerInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：实现onClick接口
	 * <p>如果是好友，启动聊天页面，否则发起添加请求</p>
	 */
	@Override
	public final void onClick(View v) {
		if(activity.isFriend){
			Intent intent = new Intent(activity.context, ChatActivity.class);
			intent.putExtra("to", activity.peerAccount);
			activity.startActivity(intent);
		}else{
			try {
				String myRealName = "";
				// Looks up the stored contact for the peer's account; when one is found, its
				// nickname, or else its name, becomes the name sent with the request.
				User myself = ContactManager.getInstance(activity.context).findByJid(activity.peerAccount);
				if(myself != null){
					myRealName = myself.getNickName() != null ? myself.getNickName() : myself.getName();
					
					// Only a contact at status 0 moves to 1, both in memory and in storage; any
					// other status is left as it is.
					switch (myself.getAddingStatus()) {
					case 0:
						myself.setAddingStatus(1);
						ContactManager.getInstance(activity.context).updateAddingStatus(
								myself.getId(), 1);
						break;
					default:
						break;
					}
					
				}else {
					// With no stored contact, a new one is built from selfInfo, which
					// QueryResultCallback fills; if selfInfo is still null, nothing is stored and
					// the request goes out with an empty name.
					if(activity.selfInfo != null){
						myself = new User();
						myself.setName(activity.selfInfo.userAccount);
						myself.setJID(JidUtils.toJid(activity.selfInfo.userAccount));
						myself.setAddingStatus(1);
						myself.setNickName(activity.selfInfo.name);
						myself.setMobile(activity.selfInfo.mobile);
						myRealName = activity.selfInfo.name != null ? activity.selfInfo.name : activity.selfInfo.userAccount;
						
						ContactManager.getInstance(activity.context).addContact(myself);
					}
				}
				
				// Send friend adding request
				activity.sendRequest(activity.peerAccount, myRealName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.finish();
	}
}

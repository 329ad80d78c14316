/*
 * Fetches the peer's user record over the XMPP connection on a background thread and picks a
 * display name. It then posts UpdateNameRunnable to show that name on the UI thread.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.util2.JidUtils;

/**
 * 内部类
 * 加载对方用户信息的线程
 * 更新界面信息的对象
 *
 */
final class LoadPeerThread extends Thread
{
	/** 指明外部类匹配的类 */
	final PeerInfoActivity activity;
	
	/**
	 * 指明外部类匹配的类
	 * @param activity 外部类
	 */
	LoadPeerThread(PeerInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run(){
		super.run();
		try {
			activity.peer = FriendListManager.getUser(activity.peerAccount,
					XmppConnectionManager.getInstance(activity.context).loginAndGetConnection());
			// If no record comes back, the name is the user name taken from the account; if the
			// record has no name, its JID is used.
			if(activity.peer == null){
				activity.displayName = JidUtils.getUserName(activity.peerAccount);
			} else {
				if(activity.peer.getName() == null){
					activity.displayName = activity.peer.getJID();
				} else {
					activity.displayName = activity.peer.getName();
				}
			}
			
			activity.runOnUiThread(new UpdateNameRunnable(this));//显示数据线程
		} catch (Exception e) {
			// Any failure, including while connecting, is only logged, and the name update is
			// never posted.
			e.printStackTrace();
		}
	}
}

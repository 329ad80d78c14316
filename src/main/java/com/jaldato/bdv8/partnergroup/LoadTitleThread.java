/*
 * Looks up the chat partner off the UI thread and then sets the screen title from the result. The
 * found user is stored in activity.partnerUser. The title is that user's name, the user's JID when
 * the name is null, or ChatUtil's display name for partnerJid when no user is found.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.net.ChatUtil;

/**
 * 加载标题的线程。
 * 
 * 该线程的目标是填写ChatHistoryWithUserActivity界面的titleText控件的内容。
 */
final class LoadTitleThread extends Thread {
	/** 线程所属的聊天历史记录界面。*/
	final ChatHistoryWithUserActivity activity;
	
	/**
	 * 创建一个加载标题的线程。
	 * 
	 * @param activity 该线程所属的聊天历史记录界面。
	 */
	LoadTitleThread(ChatHistoryWithUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		super.run();
		try {
			activity.partnerUser = FriendRoster.findUser(activity.partnerJid,
					ConnectionManager.getInstance(activity.context).getConnection());
			String title = (activity.partnerUser == null) ?
					ChatUtil.getDisplayName(activity.partnerJid) : (activity.partnerUser.getName() == null ?
					activity.partnerUser.getJID() : activity.partnerUser.getName());
			// The title view is only touched inside SetTitleRunnable through runOnUiThread, since
			// this code runs on a worker thread.
			activity.runOnUiThread(new SetTitleRunnable(this, title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

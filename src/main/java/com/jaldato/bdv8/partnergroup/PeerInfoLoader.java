/*
 * Background thread that looks up the peer named by the activity's toJid in the friend roster and
 * picks a display name for it. It takes the roster name first, then the roster JID, then
 * ChatUtil.nameFromJid(toJid) when no roster user is found. It stores the user and the name on the
 * activity and then posts PeerInfoTitleUpdater to the UI thread. If any exception occurs, it is
 * printed and no update is posted.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.net.ChatUtil;

final class PeerInfoLoader extends Thread {
	
	final PeerInfoActivity activity;

	PeerInfoLoader(PeerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		try {
			ConnectionManager manager = ConnectionManager.getInstance(activity.context);
			activity.user = FriendRoster.findUser(activity.toJid, manager.getConnection());
			String loadedJid = null;
			if (activity.user == null) {
				loadedJid = ChatUtil.nameFromJid(activity.toJid);
			} else {
				if (activity.user.getName() != null) {
					loadedJid = activity.user.getName();
				} else {
					loadedJid = activity.user.getJID();
				}
			}
			activity.loadedJid = loadedJid;
			// Views may only be touched on the UI thread, so the update is posted there, and
			// loadedJid is set before the post so the updater can read it.
			activity.runOnUiThread(new PeerInfoTitleUpdater(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

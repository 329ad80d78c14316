/*
 * Runs on the UI thread once a BroadcastSendThread is done and passes the activity's current
 * messages list back into its setMessages method.
 */
package com.jaldato.app.partnergroup;

/**
 * 刷新广播记录
 */
final class BroadcastRefreshRunnable implements Runnable {

	final BroadcastSendThread sendThread;
	
	BroadcastRefreshRunnable(BroadcastSendThread broadcastsendthread)
	{
		sendThread = broadcastsendthread;
	}

	@Override
	public final void run()
	{
		sendThread.broadcastActivity.setMessages(sendThread.broadcastActivity.messages);
	}
}

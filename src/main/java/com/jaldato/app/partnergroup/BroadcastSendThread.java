/*
 * Sends one broadcast chat message off the UI thread. It logs in through the XMPP connection
 * manager, stamps the packet with time, content-type and broadcast properties, and sends it
 * through a new chat. It then records a matching IMMessage in the activity's messages list and in
 * chat history. A failure is printed and shown as a toast, and either way a
 * BroadcastRefreshRunnable is posted to the UI thread afterwards.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

/**
 * 发送广播消息线程
 */
final class BroadcastSendThread extends Thread
{

	final BroadcastActivity broadcastActivity;
	
	private final String content;
	private final String toJid;
	/**
	 * s is the message body and s1 the JID the chat is opened to.
	 */
	BroadcastSendThread(BroadcastActivity broadcastactivity, String s, String s1)
	{
		super();
		broadcastActivity = broadcastactivity;
		content = s;
		toJid = s1;
	}

	@Override
	public final void run()
	{
		try
		{
			XmppConnectionManager xcm = XmppConnectionManager.getInstance(broadcastActivity.context);
			XMPPConnection connection = xcm.loginAndGetConnection();
			
			Calendar calendar = Calendar.getInstance();
            // The timestamp has millisecond precision, and the same string goes into both the
            // packet property and the stored IMMessage, so the two copies match.
            String time = DateUtil.formatDate(calendar, "yyyy-MM-dd HH:mm:ss SSS");
            Message message = new Message();
            message.setProperty("immessage.time", (Object) time);
            message.setProperty("immessage.contenttype", (Object) "0");
            message.setProperty("immessage.isbroadcast", (Object) "1");
            message.setBody(content);
            // The listener is null, so replies on this chat are not handled here.
            Chat chat = connection.getChatManager().createChat(toJid, null);
            chat.sendMessage(message);
			
			IMMessage immessage = new IMMessage();
			immessage.setMsgType(1);
			immessage.setFromSubJid(chat.getParticipant());
			immessage.setContent(content);
			immessage.setTime(time);
			immessage.setContentType(0);
			immessage.setFilePath("");
			
			if(!broadcastActivity.loading) {
				broadcastActivity.messages.add(immessage);
				broadcastActivity.loading = true;
			}
			
			ChatHistoryManager.getInstance(broadcastActivity.context);
			ChatHistoryManager.saveMessage(immessage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				// The rethrow is caught at once, so run still reaches the refresh below.
				throw e;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			// the user learns that the broadcast did not go out
			broadcastActivity.showToast("信息发送失败");
        }

		// This sits outside the try, so the refresh also runs after a failed send.
		broadcastActivity.runOnUiThread(new BroadcastRefreshRunnable(this));
	}
}

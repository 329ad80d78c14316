/*
 * Sends a plain text message off the UI thread. It opens a chat with peerJid on the shared XMPP
 * connection and sends a packet carrying a timestamp and a content-type property. It then records
 * the same text as an IMMessage in the activity's list and in ChatHistoryManager, and finally
 * posts a refresh to the UI thread.
 */
package com.jaldato.chat.activity;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;

import java.util.Calendar;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import com.jaldato.bdv8.util2.DateUtil;

final class SendMessageThread extends Thread {

	SendMessageThread(AChatActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	public final void run() {
		try {
			XmppConnectionManager xmppConnectionManager = XmppConnectionManager
					.getInstance(this.activity.context);
			XMPPConnection xmppConnection = xmppConnectionManager.getConnection();
			// Each send replaces the activity's connection field with a newly created chat.
			this.activity.connection = xmppConnection.getChatManager().createChat(
					this.activity.peerJid, null);
			// One timestamp string feeds both the packet property and the stored record, so the
			// two carry the same time.
			String str = DateUtil.format(Calendar.getInstance(),
					"yyyy-MM-dd HH:mm:ss SSS");
			Message msg = new Message();
			msg.setProperty("immessage.time", str);
			msg.setProperty("immessage.contenttype", "0");
			msg.setBody(this.content);
			// The packet goes out before the record is built, so a send that throws leaves no
			// record in the list or in history.
			this.activity.connection.sendMessage(msg);
			IMMessage imMessage = new IMMessage();
			imMessage.setMsgType(1);
			imMessage.setFromSubJid(this.activity.connection.getParticipant());
			imMessage.setContent(this.content);
			imMessage.setTime(str);
			imMessage.setContentType(0);
			imMessage.setFilePath("");
			// a new list: this runs in the background while the shown list stays the adapter's
			java.util.List<IMMessage> more = new java.util.ArrayList<IMMessage>(this.activity.messages);
			more.add(imMessage);
			this.activity.messages = more;
			ChatHistoryManager.getInstance(this.activity.context);
			ChatHistoryManager.saveMessage(imMessage);
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				throw ex;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// the user learns that the message did not go out
			this.activity.showToast("信息发送失败");
		}

		// This call sits outside the try, so the refresh is posted after a success and after a
		// caught failure alike.
		this.activity.runOnUiThread(new SendMessageRunnable(this));
	}

	private final String content;

	final AChatActivity activity;
}

/*
 * Sends one chat message to the admin account on a background thread. It logs in through the
 * shared connection manager and opens a chat with the admin address on the configured service
 * name. It then stamps the message with type and time properties and sends it.
 */
package com.jaldato.app.activity;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.util2.DateUtil;

final class AdminMessageSendThread extends Thread {
	final MainTablesActivity activity;
	private final String recipient;
	private final String content;

	AdminMessageSendThread(MainTablesActivity activity,
			String recipient, String content) {
		this.activity=activity;
		this.recipient=recipient;
		this.content=content;
	}

	@Override
	public void run() {
		super.run();
		Chat newChat = XmppConnectionManager
				.getInstance(activity).loginAndGetConnection().getChatManager()
				.createChat("admin@" + activity.getString(R.string.serviceName), null);
		String time = DateUtil.format(Calendar.getInstance(),
				"yyyy-MM-dd HH:mm:ss SSS");
		Message message = new Message();
		message.setProperty("immessage.type", Message.Type.chat);
		message.setProperty("immessage.time", (Object) time);
		// The subject carries the intended recipient, while the chat itself always goes to the
		// admin address.
		message.setSubject(recipient);
		message.setBody(content);
		try {
			newChat.sendMessage(message);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
}

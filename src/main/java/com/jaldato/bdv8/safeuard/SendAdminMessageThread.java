/*
 * Background thread that sends one XMPP chat message to the admin account on the configured
 * service. Each run opens a chat on XmppConnectionManager's connection and stamps the message with
 * the current time to the millisecond. It then sends the message with the message field as subject
 * and the body field as body.
 */
package com.jaldato.bdv8.safeuard;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.util2.DateUtil;

final class SendAdminMessageThread extends Thread {

	@Override
	public final void run() {
		try {
			Chat chatHandle = XmppConnectionManager.getInstance(activity)
					.getConnection().getChatManager().createChat("admin@" + activity.getString(R.string.serviceName), null);
			String nowTime = DateUtil.format(Calendar.getInstance(),
					"yyyy-MM-dd HH:mm:ss SSS");

			Message reqMessage = new Message();
			reqMessage.setProperty("immessage.type", Message.Type.chat);
			reqMessage.setProperty("immessage.time", nowTime);
			reqMessage.setSubject(message);
			reqMessage.setBody(body);
			chatHandle.sendMessage(reqMessage);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	private final CreditConsumedtActivity activity;
	private final String body;
	private final String message;

	SendAdminMessageThread(CreditConsumedtActivity activity, String message,
			String body) {
		this.activity = activity;
		this.message = message;
		this.body = body;
	}
}

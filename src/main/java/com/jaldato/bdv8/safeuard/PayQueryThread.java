/*
 * Worker thread that sends one chat message to the admin account of the configured service, so the
 * network work stays off the UI thread. It logs in through the shared XmppConnectionManager, opens
 * a chat and sends a message. The message's subject and body are the constructor's content and
 * extra, and it carries type and send-time properties.
 */
package com.jaldato.bdv8.safeuard;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import com.jaldato.bdv8.R;

import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

/**
 * 向管理员账号发送消息的线程
 * 
 */
final class PayQueryThread extends Thread {
	final AppChargeActivity activity;
	private final String content;
	private final String extra;

	PayQueryThread(AppChargeActivity activity, String content, String extra) {
		this.activity = activity;
		this.content = content;
		this.extra = extra;
	}

	@Override
	public final void run() {
		try {
			XmppConnectionManager instance = XmppConnectionManager
					.getInstance(this.activity.context);
			XMPPConnection connection = instance.loginAndGetConnection();
			String to = "admin@" + this.activity.context.getString(R.string.serviceName);
			Chat chat = connection.getChatManager().createChat(to, null);
			String datetime = DateUtil.format(Calendar.getInstance(),
					"yyyy-MM-dd HH:mm:ss SSS");
			Message msg = new Message();
			msg.setProperty("immessage.type", Message.Type.chat);
			msg.setProperty("immessage.time", (Object) datetime);
			msg.setSubject(this.content);
			msg.setBody(this.extra);
			chat.sendMessage(msg);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
}

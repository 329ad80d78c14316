package com.jaldato.app.activity;

import java.util.Calendar;

import org.jivesoftware.smack.ar;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.k;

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
		d_2 newChat = XmppConnectionManager
				.getInstance(activity).loginAndGetConnection().m()
				.a("admin@chat.example");
		String time = DateUtil.format(Calendar.getInstance(),
				"yyyy-MM-dd HH:mm:ss SSS");
		h message = new h();
		message.a("immessage.type", k.chat);
		message.a("immessage.time", (Object) time);
		message.b(recipient);
		message.d(content);
		try {
			newChat.a(message);
		} catch (ar e) {
			e.printStackTrace();
		}
	}
}

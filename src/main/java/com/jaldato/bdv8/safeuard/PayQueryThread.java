package com.jaldato.bdv8.safeuard;

import java.util.Calendar;

import org.jivesoftware.smack.aq;
import org.jivesoftware.smack.ar;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.k;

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
			aq connection = instance.loginAndGetConnection();
			String to = "admin@chat-main.example";
			if (this.activity.loading)
				to = "admin@chat-alt.example";
			d_2 chat = connection.m().a(to);
			String datetime = DateUtil.format(Calendar.getInstance(),
					"yyyy-MM-dd HH:mm:ss SSS");
			h msg = new h();
			msg.a("immessage.type", k.chat);
			msg.a("immessage.time", (Object) datetime);
			msg.b(this.content);
			msg.d(this.extra);
			chat.a(msg);
		} catch (ar e) {
			e.printStackTrace();
		}
	}
}

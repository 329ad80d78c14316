package com.jaldato.chat.activity;

import com.jaldato.bdv8.im.manager.MessageManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;

import java.util.Calendar;

import org.jivesoftware.smack.aq;
import com.jaldato.bdv8.util2.DateUtil;

/**
 * Sends a text message off the UI thread, saves it locally, then posts a list refresh back to the
 * UI thread.
 */
final class SendMessageThread extends Thread {

	SendMessageThread(AChatActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	public final void run() {
		try {
			XmppConnectionManager xmppConnectionManager = XmppConnectionManager
					.getInstance(this.activity.context);
			aq xmppConnection = xmppConnectionManager.getConnection();
			this.activity.connection = xmppConnection.m().a(
					this.activity.peerJid);
			// The same timestamp goes into the outgoing packet and the local record, in the format
			// NoticeAdapter-style parsing expects.
			String str = DateUtil.format(Calendar.getInstance(),
					"yyyy-MM-dd HH:mm:ss SSS");
			org.jivesoftware.smack.d.h msg = new org.jivesoftware.smack.d.h();
			msg.a("immessage.time", str);
			msg.a("immessage.contenttype", "0");
			msg.d(this.content);
			this.activity.connection.a(msg);
			IMMessage imMessage = new IMMessage();
			imMessage.setMsgType(1);
			imMessage.setFromSubJid(this.activity.connection.a());
			imMessage.setContent(this.content);
			imMessage.setTime(str);
			imMessage.setContentType(0);
			imMessage.setFilePath("");
			((AChatActivity) this.activity).messages.add(imMessage);
			MessageManager.getInstance(this.activity.context);
			MessageManager.saveMessage(imMessage);
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				throw ex;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This is reached whether or not the send succeeded, so the list is refreshed in both
		// cases.
		this.activity.runOnUiThread(new SendMessageRunnable(this));
	}

	private final String content;

	final AChatActivity activity;
}

/*
 * Sends one text message off the UI thread. It gets the connection, obtains the chat for the
 * activity's current peer through conn.m().a, and fills a g object with the time, content type "0"
 * and the text. That object is passed to the chat's a method. Only if that call returns is a local
 * IMMessage appended to a copy of the activity's list and saved through ChatHistoryManager; any
 * exception shows a failure toast instead. Both paths end by posting SendTextFinishRunnable.
 */
package com.jaldato.bdv8.im.activity;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.DateUtil;

import java.util.Calendar;

import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.d.g;

final class SendTextThread extends Thread {
	final AChatActivity activity;
	private final String text;

	SendTextThread(AChatActivity chatactivity, String s) {
		super();
		activity = chatactivity;
		text = s;
	}

	@Override
	public final void run() {
		try {
			// 聊天
			ah conn = ConnectionManager.getInstance(activity.context)
					.getConnection();
			((AChatActivity)activity).chat = conn.m().a(activity.to);

			Calendar cal = Calendar.getInstance();
			String time = DateUtil.format(cal,
					"yyyy-MM-dd HH:mm:ss SSS");

			// 消息属性
			g properties = new g();
			properties.a("immessage.time", (Object) time);
			properties.a("immessage.contenttype",
					(Object) "0");
			properties.d(text);
			((AChatActivity)activity).chat.a(properties);

			// 本地消息list添加消息
			IMMessage msg = new IMMessage();
			msg.setMsgType(1);
			msg.setFromSubJid(((AChatActivity)activity).chat.a());
			msg.setContent(text);
			msg.setTime(time);
			msg.setContentType(0);
			msg.setFilePath("");
			// The list is copied and the field reassigned rather than changed in place, so a list
			// already handed to the UI thread is not altered under it. A null messages list throws
			// here and ends in the failure toast.
			java.util.List<IMMessage> more = new java.util.ArrayList<IMMessage>(((AChatActivity)activity).messages);
			more.add(msg);
			((AChatActivity)activity).messages = more;

			// 数据插入数据库
			ChatHistoryManager.getInstance(activity.context);
			ChatHistoryManager.saveMessage(msg);
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				throw e1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// the user learns that the message did not go out
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.showToast("信息发送失败");
				}
			});
		}
		// Reached after both the success and the failure path.
		activity.runOnUiThread(new SendTextFinishRunnable(this));
	}
}

package com.jaldato.bdv8.im.activity;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.DateUtil;

import java.util.Calendar;

import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.d.g;

/**
 * 发送多媒体信息线程
 */
final class SendMediaThread extends Thread {
	final AChatActivity activity;
	private final int contentType;
	private final String filePath, content;
	private final int mediaDuration;

	SendMediaThread(AChatActivity achatactivity, int i, String s, int j, String s1) {
		super();
		activity = achatactivity;
		contentType = i;
		filePath = s;
		mediaDuration = j;
		content = s1;
	}

	@Override
	public final void run() {
			// This thread only builds the record. The send happens in sendMediaMessage on the main
			// thread, and if anything here throws, only the failure toast is posted.
			try {
				// 建立聊天
				ah conn = ConnectionManager.getInstance(activity.context)
						.getConnection();
				((AChatActivity)activity).chat = conn.m()
						.a(activity.to);
				FriendRoster.findUser(activity.to, conn);
				// 消息属性
				Calendar cal = Calendar.getInstance();
				String time = DateUtil.format(cal,
						"yyyy-MM-dd HH:mm:ss SSS");
				g properties;
				properties = new g();
				properties.a("immessage.time", (Object) time);
				properties.a("immessage.contenttype",
						(Object) String.valueOf(contentType));
				// Keeps the part after the last slash, so "dir/clip.amr" becomes "clip.amr". With
				// no slash, lastIndexOf gives -1 and the whole path is kept.
				String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
				properties.a("immessage.filename",
						(Object) fileName);
				// The duration goes as an Integer, while the content type is sent as a string.
				properties.a("immessage.mediaduration",
						Integer.valueOf(mediaDuration));
				// create record
				IMMessage msg = new IMMessage();
				msg.setMsgType(1);
				msg.setFromSubJid(((AChatActivity)activity).chat.a());
				msg.setContent(content);
				msg.setTime(time);
				msg.setContentType(contentType);
				msg.setFileName(fileName); // put filename
				msg.setFilePath(filePath); // put filepath
				// Status 3 is set, and the record is added locally, before sendMediaMessage runs.
				msg.setStatus(3);
				java.util.List<IMMessage> more = new java.util.ArrayList<IMMessage>(((AChatActivity)activity).messages);
				more.add(msg); // add
				((AChatActivity)activity).messages = more;

				// update ui
				activity.runOnUiThread(new SendMediaFinishRunnable(
						this, filePath, msg, properties));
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
		}
}

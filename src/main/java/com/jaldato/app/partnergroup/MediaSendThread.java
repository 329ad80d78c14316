/*
 * Background thread that prepares a media message for one contact. It logs in and opens a chat
 * with the jid, then stamps a Smack Message with time, content type, file name and duration
 * properties. It builds a matching IMMessage with status 3 for the local list. Both go to the UI
 * thread: SendSuccessRunnable when the contact is found and available, SendFailureRunnable
 * otherwise, which call the activity's sendInThread or resendInThread. No packet is sent from this
 * class itself.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

/**
 * 发送消息线程
 */
final class MediaSendThread extends Thread {
	/**
	 * Owner activity whose messages list and loading flag this thread changes before posting work
	 * to the UI thread.
	 */
	final BroadcastActivity activity;
	private final int contentType;
	private final String content;
	private final String filePath;
	private final String jid;
	private final int duration;

	MediaSendThread(BroadcastActivity broadcastactivity, String jid,
			int contentType, String filePath, int duration, String content) {
		this.activity = broadcastactivity;
		this.jid = jid;
		this.contentType = contentType;
		this.filePath = filePath;
		this.duration = duration;
		this.content = content;
	}

	@Override
	public final void run() {
		try {
			XMPPConnection connection = XmppConnectionManager.getInstance(
					activity.context).loginAndGetConnection();
			Chat chat = connection.getChatManager().createChat(jid, null);
			User user = FriendListManager.getUser(jid, connection);

			String time = DateUtil.format(Calendar.getInstance(),
					"yyyy-MM-dd HH:mm:ss SSS");
			Message params = new Message();
			params.setProperty("immessage.time", time);
			params.setProperty("immessage.contenttype",
					String.valueOf(contentType));
			// The file name is the text after the last slash; with no slash, lastIndexOf gives -1
			// and the whole path is kept, so "dir/voice.amr" gives "voice.amr".
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			params.setProperty("immessage.filename", fileName);
			// Duration is stored as an Integer property, unlike the String values above.
			params.setProperty("immessage.mediaduration", Integer.valueOf(duration));

			// A user that FriendListManager returns as null takes the failure branch, the same as
			// one that is not available.
			if (user != null && user.isAvailable()) {
				// 在线用户直接发送消息（文件消息，把文件名作为消息发送）
				params.setBody(content);

				IMMessage msgEntity = new IMMessage();
				msgEntity
						.setMsgType(1);
				msgEntity.setFromSubJid(chat.getParticipant());
				msgEntity.setContent(content);
				msgEntity.setTime(time);
				msgEntity.setContentType(contentType);
				msgEntity.setFileName(fileName);
				msgEntity.setFilePath(filePath);
				msgEntity.setStatus(3);
				// The entity joins messages only while loading is false, and the flag is then set,
				// so later sends add nothing to the list until loading is cleared elsewhere.
				if (!activity.loading) {
					activity.messages.add(msgEntity);
					activity.loading = true;
				}
				activity.runOnUiThread(new SendSuccessRunnable(this, filePath,
						msgEntity, params, jid));
			} else {
				IMMessage msgEntity = new IMMessage();
				msgEntity
						.setMsgType(1);
				msgEntity.setFromSubJid(chat.getParticipant());
				msgEntity.setContent(content);
				msgEntity.setTime(time);
				msgEntity.setContentType(contentType);
				msgEntity.setFileName(fileName);
				msgEntity.setFilePath(filePath);
				msgEntity.setStatus(3);
				if (!activity.loading) {
					activity.messages.add(msgEntity);
					activity.loading = true;
				}
				activity
						.runOnUiThread(new SendFailureRunnable(this, filePath,
								msgEntity, params, jid));
			}
		} catch (Exception e) {
			// Any exception is logged, and only the failure toast is posted.
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// the user learns that the message did not go out
			activity.showToast("信息发送失败");
		}
	}
}

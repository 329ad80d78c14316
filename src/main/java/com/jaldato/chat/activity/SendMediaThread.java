package com.jaldato.chat.activity;

import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;

import java.util.Calendar;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import com.jaldato.bdv8.util2.DateUtil;

/**
 * Builds the media packet and local record off the UI thread. The actual send happens later on the
 * UI thread, in SendMediaRunnable.
 */
final class SendMediaThread extends Thread {

	SendMediaThread(AChatActivity activity,
			int contentType, String filePath, int duration,
			String content) {
		this.activity = activity;
		this.contentType = contentType;
		this.filePath = filePath;
		this.duration = duration;
		this.content = content;
	}

	public final void run() {
		try {
			XmppConnectionManager xmppConnectionManager = XmppConnectionManager
					.getInstance(this.activity.context);
			XMPPConnection xmppConnection = xmppConnectionManager.getConnection();
			this.activity.connection = xmppConnection.getChatManager().createChat(
					this.activity.peerJid, null);
			FriendListManager.getUser(this.activity.peerJid, xmppConnection);
			String str = DateUtil.format(Calendar.getInstance(),
					"yyyy-MM-dd HH:mm:ss SSS");
			Message incomingMessage = new Message();
			incomingMessage.setProperty("immessage.time", str);
			incomingMessage.setProperty("immessage.contenttype",
					String.valueOf(this.contentType));
			// The file name is everything after the last '/', so "a/b/c.amr" gives "c.amr". A path
			// with no slash gives -1 + 1 = 0, so the whole path is used.
			String path = this.filePath;
			int slashPosition = path.lastIndexOf("/");
			String fileName = path.substring(1 + slashPosition);
			incomingMessage.setProperty("immessage.filename", fileName);
			// The duration is attached as an Integer property, not as a string like the content
			// type.
			incomingMessage.setProperty("immessage.mediaduration",
					Integer.valueOf(this.duration));

			IMMessage imMessage = new IMMessage();
			imMessage.setMsgType(1);
			imMessage.setFromSubJid(this.activity.connection.getParticipant());
			imMessage.setContent(this.content);
			imMessage.setTime(str);
			imMessage.setContentType(contentType);
			imMessage.setFileName(fileName);
			imMessage.setFilePath(filePath);
			// Status 3 is set only on the local record, before the send.
			imMessage.setStatus(3);
			// a new list: this runs in the background while the shown list stays the adapter's
			java.util.List<IMMessage> more = new java.util.ArrayList<IMMessage>(this.activity.messages);
			more.add(imMessage);
			this.activity.messages = more;
			// This is posted only when everything above succeeded. On an exception neither the
			// refresh nor the send runs, although the record may already be in messages; the
			// failure toast is posted instead.
			this.activity.runOnUiThread(new SendMediaRunnable(this,
					this.filePath, imMessage, incomingMessage));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// the user learns that the message did not go out
			this.activity.showToast("信息发送失败");
		}
	}

	final AChatActivity activity;
	private final int contentType;
	private final String filePath;
	private final int duration;
	private final String content;
}

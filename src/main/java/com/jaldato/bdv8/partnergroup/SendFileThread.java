/*
 * Background thread that prepares one outgoing file message for BroadcastActivity. It builds a
 * Message with time, content type, file name and media duration properties, and an IMMessage with
 * status 3 for the local list. The IMMessage is added to the activity's messageList only while the
 * shared messageAdded flag is false. The send itself is posted to the UI thread:
 * AddMessageAndSendRunnable when the roster user is found and available, otherwise
 * AddMessageAndSendFallbackRunnable. Any exception instead posts a toast on the UI thread.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.net.DateUtil;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.packet.Message;

final class SendFileThread extends Thread {

	SendFileThread(BroadcastActivity broadcastactivity, String userJid, int contentType, String filePath, int mediaDuration, String content) {
		activity = broadcastactivity;
		this.userJid = userJid;
		this.contentType = contentType;
		this.filePath = filePath;
		this.mediaDuration = mediaDuration;
		this.content = content;
	}

	@Override
	public final void run() {
		try {
			Chat chat;
			ah xmppconnection;
			User user;
			xmppconnection = ConnectionManager.getInstance(activity.context).getConnection();
			chat = xmppconnection.m().a(userJid);
			user = FriendRoster.findUser(userJid, xmppconnection);
			// One timestamp, precise to milliseconds, is shared by the Message property and the
			// IMMessage, so both carry the same time.
			String time = DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
			Message urlmessage3 = new Message();
			urlmessage3.setProperty("immessage.time", time);
			urlmessage3.setProperty("immessage.contenttype", String.valueOf(contentType));
			// The file name is the text after the last slash; a path without a slash yields the
			// whole path, since -1 + 1 is 0.
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			urlmessage3.setProperty("immessage.filename", fileName);
			urlmessage3.setProperty("immessage.mediaduration", Integer.valueOf(mediaDuration));

			if (user != null && user.isAvailable()) {
			    // Only the available branch passes content to urlmessage3.d; the fallback branch
			    // does not.
			    urlmessage3.d(content);
			    IMMessage immessage = new IMMessage();
			    immessage.setMsgType(1);
			    immessage.setFromSubJid(chat.a());
			    immessage.setContent(content);
			    immessage.setTime(time);
			    immessage.setContentType(contentType);
			    immessage.setFileName(fileName);
			    immessage.setFilePath(filePath);
			    immessage.setStatus(3);
			    // messageAdded is shared with the activity; once true, no further IMMessage is
			    // added to messageList here, though the runnable is still posted.
			    if(!activity.messageAdded){
			    	activity.messageList.add(immessage);
			    	activity.messageAdded = true;
			    }
			    activity.runOnUiThread(new AddMessageAndSendRunnable(this, filePath, immessage, urlmessage3, userJid));
			} else {
			    IMMessage immessage1 = new IMMessage();
			    immessage1.setMsgType(1);
			    immessage1.setFromSubJid(chat.a());
			    immessage1.setContent(content);
			    immessage1.setTime(time);
			    immessage1.setContentType(contentType);
			    immessage1.setFileName(fileName);
			    immessage1.setFilePath(filePath);
			    immessage1.setStatus(3);
			    if(!activity.messageAdded){
			    	activity.messageList.add(immessage1);
			    	activity.messageAdded = true;
			    }
			    activity.runOnUiThread(new AddMessageAndSendFallbackRunnable(this, filePath, immessage1, urlmessage3,
			    		userJid));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// the user learns that the message did not go out
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.showToast("信息发送失败");
				}
			});
		}
	}

	final BroadcastActivity activity;
	private final String userJid;
	private final int contentType;
	private final String filePath;
	private final int mediaDuration;
	private final String content;
}

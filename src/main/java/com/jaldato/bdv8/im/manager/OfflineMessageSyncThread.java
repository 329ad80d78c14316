/*
 * Pulls the messages stored on the server while the user was offline, on its own thread, and turns
 * each one into a saved chat message and a notice. For every message with a usable body, the
 * thread saves it, hands any attachment to downloadOfflineFile, saves the notice, broadcasts it,
 * and alerts unless the chat settings mute it. When the loop ends, the stored messages are deleted
 * on the server and the activity shows its progress view. Only after that is the available
 * presence sent. In invisible mode, each roster contact also gets an unavailable presence.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.MyNoticeActivity;
import com.jaldato.bdv8.im.model.ChatSetting;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.app.partnergroup.ChatActivity;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;
import java.util.Iterator;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.OfflineMessageManager;

final class OfflineMessageSyncThread extends Thread{

	final OfflineMessageNotifier owner;
	private final XMPPConnection connection;
	OfflineMessageSyncThread(OfflineMessageNotifier Owner,XMPPConnection Connection){
		owner = Owner;
		this.connection = Connection;
	}
	@Override
	public final void run() {
		// The result is unused. The instance is set up with the context before the static
		// ChatHistoryManager calls below.
		ChatHistoryManager.getInstance(owner.context);
		OfflineMessageManager oManager = new OfflineMessageManager(connection);
		try{
			Iterator<Message> i = oManager.getMessages();
			while(i.hasNext())
			{
				Message imsg = i.next();
				Log.i("收到离线消息", "Received from 【" + imsg.getFrom()
						+ "】 message: " + imsg.getBody());
				Log.d(owner.TAG, "msg type:" + imsg.getType());
				// Bodies that are null or equal to the literal text "null" are skipped entirely.
				if (imsg != null && imsg.getBody() != null && !imsg.getBody().equals("null")) {
					try {
					String msgTime = (String) imsg.getProperty("immessage.time");
					String contentType = (String) imsg.getProperty("immessage.contenttype");
					String fileName = (String) imsg.getProperty("immessage.filename");
					Object onbj = imsg.getProperty("immessage.mediaduration");
					String isBroadcast = (String) imsg.getProperty("immessage.isbroadcast");
					int duration = 0;
					if (onbj != null) {
						// The property is cast to Integer, so a value of another type throws and
						// only this message is skipped.
						duration = (Integer) imsg.getProperty("immessage.mediaduration");
					}
					// The resource part is stripped, so "bob@host/phone" becomes "bob@host".
					String fromSubJid = imsg.getFrom().split("/")[0];

					NoticeManager.getInstance(owner.context);
					Notice notice = new Notice();
					// Normal messages become type 2 notices stamped with the local time. Any other
					// type becomes a type 3 notice that keeps the sender's time property.
					if (imsg.getType() == Message.Type.normal) {
						notice.setNoticeType(2);
						notice.setNoticeTime(DateUtil.format(Calendar.getInstance(),
								"yyyy-MM-dd HH:mm:ss SSS"));
					} else {
						notice.setNoticeType(3);
						notice.setNoticeTime(msgTime);
					}
					notice.setTitle(imsg.getSubject());
					notice.setContent(imsg.getBody());
					notice.setFrom(fromSubJid);
					notice.setStatus(1);

					IMMessage remoteMsg = new IMMessage();
					remoteMsg.setMsgType(0);
					remoteMsg.setFromSubJid(fromSubJid);
					remoteMsg.setContent(imsg.getBody());
					remoteMsg.setTime(msgTime);

					int conType = 0;
					// A missing or non-numeric content type, including null, leaves conType at 0.
					try {
						conType = Integer.parseInt(contentType);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					remoteMsg.setContentType(conType);
					// Messages with a content type above 0 start in status 4. That status is
					// overwritten with 1 only if the download setup fails.
					if (conType > 0) {
						remoteMsg.setStatus(4);
					} else {
						remoteMsg.setStatus(0);
					}
					if (fileName != null && !fileName.equals("")) {
						remoteMsg.setFileName(fileName);
					}
					remoteMsg.setMediaDuration(duration);
					long orderNumber = ChatHistoryManager.saveMessage(remoteMsg);
					// The id must be set before the download call, because its failure path
					// updates the stored row by this id.
					remoteMsg.setId(String.valueOf(orderNumber));
					OfflineMessageNotifier.downloadOfflineFile(owner, remoteMsg);
					long id = NoticeManager.saveNotice(notice);
					// A result of -1 from saving the notice means no broadcast and no
					// notification, even though the message itself was already saved.
					if (id != -1) {
						String action = null;
						Class activityClass = ChatActivity.class;
						
						// Normal messages go to the system-notice action and screen, and all other
						// messages go to the chat screen.
						if (imsg.getType() == Message.Type.normal) {
							action = "action_sys_msg";
							activityClass = MyNoticeActivity.class;
						} else {							
							action = "roster.newmessage";
						}
						Intent newMsgIntent = new Intent(action);
						newMsgIntent.putExtra("immessage.key", remoteMsg);
						newMsgIntent.putExtra("notice", notice);
						owner.context.sendBroadcast(newMsgIntent);
						boolean isAlert = true;
						int cisBroadCast = 0;
						ChatSettingManager.getInstance(owner.context);
						ChatSetting chatSetting = ChatSettingManager.getChatSetting();
						if (isBroadcast != null && isBroadcast.equals("1")) {
							cisBroadCast = 1;
						}

						// Muting all reminders wins. The broadcast mute applies only when the
						// message's isbroadcast property equals "1".
						if (chatSetting.isCloseMsgRemind()) {
							isAlert = false;
						}
						if (cisBroadCast != 0) {
							if (chatSetting.isCloseBroadcast()) {
								isAlert = false;
							}
						}

						if (isAlert) {
							Resources res = owner.context.getResources();
							String appName = res.getString(R.string.app_name);
							OfflineMessageNotifier.showNotification(owner, appName, notice.getContent(),
									activityClass, fromSubJid);
						}
					}
					} catch (Exception e) {
						// This message is skipped; the remaining messages are still processed.
						e.printStackTrace();
					}
															
				}
			}			
			// Reached only after every message is handled. An exception while fetching messages skips
			// this and the presence steps.
			oManager.deleteMessages();
			owner.activity.showProgress();
			LoginConfig config = LoginPreferences.getInstance(owner.context).getConfig();
			Presence presence = new Presence(Presence.Type.available);
			connection.sendPacket(presence);
			if (config.isNovisible()) {
				// Invisible mode: send an unavailable presence to every roster entry
				for (RosterEntry entry : connection.getRoster().getEntries()) {
					// A new packet is built for each recipient.
					Presence p0 = new Presence(Presence.Type.unavailable);
					p0.setTo(entry.getUser());
					connection.sendPacket(p0);
				}

			}
		} catch (Exception e) {
			// Any exception outside single-message handling ends the sync.
			e.printStackTrace();
		}
	}
}

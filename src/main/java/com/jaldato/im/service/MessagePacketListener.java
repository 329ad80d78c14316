/*
 * Turns each incoming chat message into a stored IMMessage and a Notice, starts a download for
 * linked offline media, broadcasts "roster.newmessage" to the UI and may post a status-bar
 * notification. Metadata arrives as packet properties named "immessage.*". The message is saved
 * before the download begins, so OfflineFileCallback can later update the same record. Both the
 * error path here and that callback report changes as "roster.updatemessage".
 */
package com.jaldato.im.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.ChatSettingManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.model.ChatSetting;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.JidUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.jivesoftware.smack.PacketListener;

/**
 * 消息监听器 
 * PacketListener
 *
 */
final class MessagePacketListener implements PacketListener {
	final IMChatService service;

	/**
	 * 创建聊天服务
	 */
	MessagePacketListener(IMChatService chatService) {
		service = chatService;
	}
	
	@Override
	public final void processPacket(org.jivesoftware.smack.packet.Packet packet) {
		ChatHistoryManager.getInstance(service.context);
		
		org.jivesoftware.smack.packet.Message action = (org.jivesoftware.smack.packet.Message) packet;
		// Empty bodies and the literal text "null" are dropped before anything is stored.
		if (action == null || action.getBody()==null || action.getBody().equals("null")) 
			return;
		// A message fetched from the offline store (XEP-0013, marked with an offline item) reaches
		// every chat listener; the offline sync stores it, so it is not stored twice.
		if (action.getExtension("offline", "http://jabber.org/protocol/offline") != null)
			return;

        final int msgType = 0;
		String msgTime_str = (String) action.getProperty("immessage.time");  //消息时间
		
		String contentType_str = (String) action.getProperty("immessage.contenttype"); //消息类型
		String fileName = (String) action.getProperty("immessage.filename"); //文件名称
		Object mediaDuration_str = action.getProperty("immessage.mediaduration"); //媒体时长
		String isBroadcast_obj = (String) action.getProperty("immessage.isbroadcast"); //是否广播

		int mediaDuration = 0;
		// Without the property the duration stays 0; when the property is present it must hold an
		// Integer.
		if (mediaDuration_str != null) {
			 mediaDuration = (Integer)action.getProperty("immessage.mediaduration");
		}
        // Keeps the bare JID for both the notice and the message, e.g. "user@host/res" becomes
        // "user@host".
        String fromSubJid = action.getFrom().split("/")[0];

		NoticeManager.getInstance(service.context);
		Notice notice;

		notice = new Notice();
		// Normal messages get the local time to the millisecond; other types keep the sender's
		// immessage.time, which may be null.
		if (action.getType() == org.jivesoftware.smack.packet.Message.Type.normal) {
			notice.setNoticeType(2);
			notice.setNoticeTime(DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS"));
		} else {
			notice.setNoticeType(3);
			notice.setNoticeTime(msgTime_str);
		}
		notice.setTitle(action.getSubject());
		notice.setContent(action.getBody());
		notice.setFrom(fromSubJid);
		notice.setStatus(1);

		IMMessage imNewMessage = new IMMessage();
		imNewMessage.setMsgType(msgType);
		imNewMessage.setFromSubJid(fromSubJid);
		imNewMessage.setContent(action.getBody());
		imNewMessage.setTime(msgTime_str);

		int contentType = 0;
		// A missing or non-numeric type leaves 0. Any positive type starts with status 4, and
		// every other value with status 0.
		try {
			contentType = Integer.parseInt(contentType_str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		imNewMessage.setContentType(contentType);
		if(contentType>0)
		{
			imNewMessage.setStatus(4); //设置文件状态为传输中
		}
		else
		{
			imNewMessage.setStatus(0); //设置文件状态为未读
		}
		if (fileName != null && !fileName.equals("")) {
			imNewMessage.setFileName(fileName);
			
		}
		imNewMessage.setMediaDuration(mediaDuration);
		
		imNewMessage.setId(String.valueOf(ChatHistoryManager.saveMessage(imNewMessage)));  

		String content = imNewMessage.getContent();
		// 如果离线文件存在先下载离线文件
		if (content != null && !content.equals("") && content.contains("http://")) {
			if (imNewMessage.getContentType() == 2 || imNewMessage.getContentType() == 1) {
				// 先下载离线文件
				try {
					String to = JidUtils.getUserName(imNewMessage.getFromSubJid());
					String fileDir = ChatHistoryManager.getAttachmentPath(to);
					String filePath = fileDir + "/" + imNewMessage.getFileName();
					// The file name comes from the sender, so the target must resolve inside the
					// attachment directory; otherwise the catch below marks the message with
					// status 1.
					if (!isInsideDir(fileDir, new File(filePath))) {
						throw new IOException("file name outside download dir: " + imNewMessage.getFileName());
					}
					String url = null;
					int pos = content.indexOf("http://");
					if (pos == -1)
					{
						Log.e(service.TAG, "=== downloadOfflineFile error content:"
								+ content);
					}
					url = content.substring(pos);
					if (url != null && url.startsWith("http://")) {
						imNewMessage.setFilePath(new File(filePath).getPath());
						Log.d(service.TAG, "downloadOfflineFile url:" + url);
						com.loopj.android.http.AsyncHttpClient httpdown = new com.loopj.android.http.AsyncHttpClient();
						// 限制mime类型
						String[] allowedContentTypes = new String[] { "image/png",
								"image/jpeg", "audio/amr" };
						// The handler accepts only responses whose Content-Type is one of these
						// three; any other response reaches OfflineFileCallback.onFailure.
						OfflineFileCallback offlineFileCallback = new OfflineFileCallback(
								service, allowedContentTypes, imNewMessage, filePath);
						// The request is asynchronous, so the notice and the broadcast below go
						// out before the file is on disk.
						httpdown.get(url, offlineFileCallback);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any error while preparing the download sets status 1, saves it and sends
					// "roster.updatemessage" so the UI receives the new status.
					imNewMessage.setStatus(1);
					ChatHistoryManager.getInstance(service.context);
					ChatHistoryManager.updateMessage(imNewMessage);
					Intent ui_intent = new Intent("roster.updatemessage");
					ui_intent.putExtra("immessage.key", imNewMessage);
					service.context.sendBroadcast(ui_intent);
				}
			}
		}
		// Nothing is broadcast or notified when insertNotice returns -1.
		if(NoticeManager.insertNotice(notice)!=-1)
		{
			Intent intent = new Intent("roster.newmessage");
			intent.putExtra("immessage.key", imNewMessage);
			intent.putExtra("notice", notice);
			service.sendBroadcast(intent);
			//更新消息通知
			ChatSettingManager
			.getInstance(service.context);
			ChatSetting setting = ChatSettingManager
					.getChatSetting(); // 获取聊天设置信息
			// ignor is false only when immessage.isbroadcast is "1". A notice shows when reminders
			// are on and the message is either not a broadcast or broadcasts are not muted. A
			// broadcast with isCloseBroadcast true is therefore saved and broadcast in-app but
			// shows no notice.
			boolean ignor = true;

			if (isBroadcast_obj != null && isBroadcast_obj.equals("1")) {
				ignor = false;
			}
			
			if (!setting.isCloseMsgRemind()
					&& (ignor || (!ignor && !setting.isCloseBroadcast()))) {
				String notiMessage = service.getResources()
						.getString(R.string.new_chat_info);
				String notiSenderContent = notice.getContent();
				Intent notifyIntent = new Intent(service.context,
						service.chatActivityClass);
				notifyIntent.putExtra("to", fromSubJid);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
				// its "to" extra with the latest sender, and id 0 replaces the previous chat
				// notice.
				PendingIntent contentIntent = PendingIntent
						.getActivity(service.context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.icon = R.drawable.status_bar_notice;
				notification.tickerText = notiMessage;
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.setLatestEventInfo(service.context, notiMessage,
						notiSenderContent, contentIntent);

				service.notificationManager.notify(0,
						notification);
			}
		}
	}

	private static boolean isInsideDir(String dir, File file) throws IOException {
		String base = new File(dir + "/").getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

}

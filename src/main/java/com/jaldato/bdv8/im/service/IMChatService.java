/*
 * Background service that listens on the connection from ConnectionManager for chat packets and
 * file transfer requests and turns them into stored messages and status-bar notifications. Its
 * listener fields are built at construction and registered in onCreate, chat packets through a
 * chat-type filter to ChatPacketListener and transfer requests to FileReceiveListener. The static
 * helpers serve those collaborators: downloadOfflineFile fetches files named by an http link,
 * startFileSend follows a finished download, showNotification posts alerts, and
 * MessageStatusWatcher records how a live transfer ended.
 */
package com.jaldato.bdv8.im.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.partnergroup.ChatActivity;

import java.io.File;
import java.io.IOException;

import com.jaldato.bdv8.im.service.PacketListener;
import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;

/**
 * 
 * @Description： 使用服务监听聊天信息
 * 1. 监听聊天信息 
 * 2. 监听文件接收
 * 
 */
public class IMChatService extends Service {
	/**
	 * Set to this in onCreate; the helpers and listeners use it as their Context.
	 */
	Context context;
	final String TAG = IMChatService.class.getSimpleName();
	NotificationManager notificationManager;
	/**
	 * Activity opened when a chat notification is tapped.
	 */
	final Class chatActivityClass =  ChatActivity.class;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	//向聊天服务器注册消息监听
	@Override
	public void onCreate() {
		// Assigned first, since the rest of onCreate and later callbacks read context.
		context = this;
		super.onCreate();
		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final ah xmpp = ConnectionManager.getInstance(context).getConnection();
		org.jivesoftware.a.d.f.b(xmpp);
		org.jivesoftware.a.d.n.f();
		// Only chat-type packets reach ChatPacketListener.
		xmpp.a(packetListener, new MessageTypeFilter(org.jivesoftware.smack.packet.Message.Type.chat));
		// Kept in a field so onDestroy can remove the same listener.
		fileTransferMgr = new FileTransferManager(xmpp);
		fileTransferMgr.a(fileListener);
	}
	
	//onCreate之  意图开启服务执行单元 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
			return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		ConnectionManager.getInstance(context).getConnection().a(packetListener);
		// Covers a destroy in which fileTransferMgr was never assigned.
		if (fileTransferMgr != null) {
			fileTransferMgr.removeFileTransferListener(fileListener);
		}
		super.onDestroy();
	}
	
	/** 
	 * 下载离线文件
	 * @param instance
	 * @param message
	 */
	static void downloadOfflineFile(final IMChatService instance,
			final IMMessage message) {
		String content = message.getContent();
		if(content==null || content.equals("") || !content.contains("http://")) return;
		
		// Only content types 1 and 2 lead to a download.
		if(message.getContentType() != 2 &&
				message.getContentType()!=1)
			return;
		
		try{
			String url = null;
			String to = ChatUtil.getNameFromJid(message.getFromSubJid());
			String attachmentPath = ChatHistoryManager.getAttachmentPath(to);
			String filePath = attachmentPath + "/" + message.getFileName();
			// Rejects file names that resolve outside the sender's attachment folder, as
			// FileReceiveThread does; the IOException takes the failure path below.
			if (!isInsideFolder(new File(attachmentPath), new File(filePath))) {
				throw new IOException("invalid file name: " + message.getFileName());
			}
			int index = content.indexOf("http://");
			if(index==-1) {
				Log.e(instance.TAG, "=== downloadOfflineFile error content:"+ content);
			}
			url = content.substring(index);
			if(url == null)return;
			if(!url.startsWith("http://"))return;
				
			// The path is set before the download starts; OfflineFileHandler writes to the same
			// filePath.
			message.setFilePath(new File(filePath).getPath());
			
			Log.d(instance.TAG, "downloadOfflineFile url:" + url);
			com.a.a.a.a client = new com.a.a.a.a(); 
			// Handed to OfflineFileHandler, which passes them to its superclass.
			String[] allowedTypes = new String[] { "image/png", "image/jpeg" , "audio/amr"};
			
			client.a(url, new OfflineFileHandler(instance, allowedTypes, message, filePath));
		}catch (Exception e) {
			e.printStackTrace();
			message.setStatus(1);
			ChatHistoryManager.getInstance(instance.context).updateMessage(message);
	    	Intent intentReceiver = new Intent("roster.updatemessage");
	    	intentReceiver.putExtra("immessage.key", message);
	    	instance.context.sendBroadcast(intentReceiver);
		} 
	}
	
	static void startFileSend(final IMChatService instance, final String fromJid,
			final String fileName) {
		new FileSendThread(instance,fromJid, fileName).start();
	}

	/**
	 * Canonical paths resolve dot-dot parts and links; adding the separator stops a sibling folder
	 * sharing the prefix from matching.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}
	
	/**
	 * 
	 * 发送消息通知（用notification在statusBar里显示）
	 * 
	 * @param charSequence
	 *            statusbar的文字
	 * @param contentText
	 *            下拉详情内容
	 * @param toClass
	 *            点击通知打开的界面
	 * @param to
	 *            聊天对象
	 */
	static void showNotification(IMChatService instance, final String charSequence, final String contentText,
			Class toClass, String to) {
		Intent notificationIntent;

		notificationIntent = new Intent(instance.context, toClass);
		notificationIntent.putExtra("to", to);

		// With request code 0 and FLAG_UPDATE_CURRENT, the pending intent is reused and its to
		// extra replaced by the newest sender.
		PendingIntent contentIntent = PendingIntent.getActivity(instance.context,0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		notification.flags = Notification. FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.msg_notify;
		notification.tickerText = charSequence;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(instance.context,charSequence, contentText, contentIntent);
		// Fixed id 0 means each new chat notification replaces the last one.
		instance.notificationManager.notify(0, notification);
	}
	
	
	/**
	 * 
	 * @Description：等待文件传输结束后，更新消息界面
	 */
	final class MessageStatusWatcher extends Thread {

		private FileTransfer transfer;
		private IMMessage message;
		
		//构造的时候初始化，构造之后调用上面的start()方法，即会调用下面的run方法
		public MessageStatusWatcher(FileTransfer transfer, IMMessage message) {
			this.transfer = transfer;
			this.message = message;
		}
		
		@Override
		public final void run() {
			System.out.println(transfer.d());
			System.out.println(transfer.b());

            Message msg1 = new Message();
            msg1.what = 3;

			// Polls once a second until c() returns true; an interrupt is only printed and the
			// loop keeps going.
			while (!transfer.c()) {
				
				System.out.println(transfer.d());
				System.out.println(transfer.b());
				
				try {
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Once the loop ends, d() is compared: status 1 for error, 2 for refused and 0 for
			// anything else.
			if (transfer.d().equals(FileTransfer.Status.error)) {
				message.setStatus(1);
			} else if (transfer.d()
					.equals(FileTransfer.Status.refused)) {
				message.setStatus(2);
			} else {
				message.setStatus(0);
			}

            // As an inner class it uses the outer service's context and sendBroadcast.
            ChatHistoryManager.getInstance(context).updateMessage(message);
	    	Intent intentReceiver = new Intent("roster.updatemessage");
	    	intentReceiver.putExtra("immessage.key", message);
	    	sendBroadcast(intentReceiver);
		}
	}
    
	/**
	 * Built with this service, so the listener can reach its context and TAG.
	 */
	private FileTransferListener fileListener = new FileReceiveListener(this);

	PacketListener packetListener = new ChatPacketListener(this);

	private FileTransferManager fileTransferMgr;
}

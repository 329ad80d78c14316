/*
 * Android service that attaches chat handling to the shared XMPP connection for as long as it
 * runs. onCreate enables file-transfer negotiation, sets a 30-second response timeout for outgoing
 * transfers, and registers MessagePacketListener for chat-type messages and FileReceiveListener
 * for incoming files; onDestroy removes both. The listeners reach back through the package-visible
 * fields context, notificationManager, TAG and chatActivityClass, so these must be set in onCreate
 * before any packet arrives.
 */
package com.jaldato.im.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.app.partnergroup.ChatActivity;

import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.PacketListener;

/**
 * XMPP远程通信
 */
public class IMChatService extends Service{
	final String TAG = IMChatService.class.getSimpleName();
	
	/*===========	Status Data	=============*/
	final Class chatActivityClass = ChatActivity.class;
	Context context;
	
    /** 系统消息通知管理 */
	NotificationManager notificationManager;
	
	private org.jivesoftware.smackx.filetransfer.FileTransferListener fileListener = new FileReceiveListener(this);

	/**
	 * 处理消息信息监听 PacketListener
	 */
	PacketListener packetListener = new MessagePacketListener(this);

	private org.jivesoftware.smackx.filetransfer.FileTransferManager fileTransferManager;

	/**
	 * 创建聊天服务
	 * 启动就进行监听
	 */
	@Override
	public void onCreate() {
		// context is assigned first because the connection-manager lookup below and every listener
		// callback use it.
		context = this;
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		XMPPConnection xmppConnection = XmppConnectionManager.getInstance(context).getConnection();
		org.jivesoftware.smackx.filetransfer.FileTransferNegotiator.setServiceEnabled(xmppConnection, true);
		OutgoingFileTransfer.setResponseTimeout(30000);
		//消息监听
		xmppConnection.addPacketListener(packetListener,
				new org.jivesoftware.smack.filter.MessageTypeFilter(org.jivesoftware.smack.packet.Message.Type.chat));
		//文件传送监听
		fileTransferManager = new org.jivesoftware.smackx.filetransfer.FileTransferManager(xmppConnection);
		fileTransferManager.addFileTransferListener(fileListener);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		XmppConnectionManager.getInstance(context).getConnection().removePacketListener(packetListener);
		// The check covers a destroy that happens without the transfer manager having been
		// created.
		if (fileTransferManager != null) {
			fileTransferManager.removeFileTransferListener(fileListener);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

package com.jaldato.im.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.app.partnergroup.ChatActivity;

import org.jivesoftware.a.d.s;
import org.jivesoftware.smack.aq;
import org.jivesoftware.smack.r;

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
	
	/**
	 * Both listeners read context and notificationManager only when packets arrive, so those
	 * fields must be set before they are registered.
	 */
	private org.jivesoftware.a.d.f fileListener = new FileReceiveListener(this);

	/**
	 * 处理消息信息监听 PacketListener
	 */
	r packetListener = new MessagePacketListener(this);

	/**
	 * 创建聊天服务
	 * 启动就进行监听
	 */
	@Override
	public void onCreate() {
		// Set before super.onCreate because the listeners created in field initializers rely on it
		// later.
		context = this;
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From here on the message listener gets only packets that pass the filter built from the
		// chat constant. File transfer requests go to fileListener.
		aq xmppConnection = XmppConnectionManager.getInstance(context).getConnection();
		org.jivesoftware.a.d.i.b(xmppConnection);
		s.f();
		//消息监听
		xmppConnection.a(packetListener,
				new org.jivesoftware.smack.c.e(org.jivesoftware.smack.d.k.chat));
		//文件传送监听
		new org.jivesoftware.a.d.g(xmppConnection).a(fileListener);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

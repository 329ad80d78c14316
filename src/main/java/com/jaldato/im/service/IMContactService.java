/*
 * Android service that keeps the contact roster loaded while it runs. onCreate registers
 * ContactPacketListener on the shared XMPP connection with a SubscribePacketFilter. Each
 * onStartCommand fetches the roster, re-attaches RosterEventListener and loads the friend list
 * through FriendListManager. onDestroy detaches both listeners and clears the stored friends.
 */
package com.jaldato.im.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.PacketListener;

/***
 *  联系人服务
 */
public class IMContactService extends Service {
	NotificationManager notificationManager;
	Context context;
	Roster connection = null;
	final Class chatActivityClass = null;

	private PacketListener packetListener = new ContactPacketListener(this);

	/**
	 * 好友列表监听
	 */
	private RosterListener rosterListener = new RosterEventListener(this);

	@Override
	public void onCreate() {
		context = this;
		SubscribePacketFilter addPacketFilter = new SubscribePacketFilter(this);
		XMPPConnection xmppConnection = XmppConnectionManager.getInstance(
				context).getConnection();
		xmppConnection.addPacketListener(packetListener,
				addPacketFilter);
		
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 启动服务后进行数据加载
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		connection = XmppConnectionManager.getInstance(context).getConnection()
				.getRoster();
		
		// Removing before adding keeps repeated start commands from registering the same roster
		// listener twice.
		connection.removeRosterListener(rosterListener);
		connection.addRosterListener(rosterListener);
		//加载好友列表存储
		FriendListManager.loadUsers(
				XmppConnectionManager.getInstance(context).getConnection(),
				context);
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 在状态栏显示通知
	 */
	static void showNotification(IMContactService service, String tickerText, String content, Class activityClass) {
		Intent notifyIntent = new Intent(service, activityClass);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, notifyIntent, 0);
		Notification notification = new Notification();
		notification.icon = R.drawable.status_bar_notice;
		notification.tickerText = tickerText;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(service, tickerText, content, contentIntent);
		service.notificationManager.notify(0, notification);
	}

	@Override
	public void onDestroy() {
		XmppConnectionManager.getInstance( context).getConnection().removePacketListener(packetListener);
		// connection is still null when the service is destroyed before any start command.
		if (connection != null) {
			connection.removeRosterListener(rosterListener);
		}
		FriendListManager.clearFriends();
		super.onDestroy();
	}
}

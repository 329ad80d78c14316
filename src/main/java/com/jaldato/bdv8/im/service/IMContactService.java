/*
 * Keeps contact-related listeners on the connection while the service runs. onCreate adds
 * packetListener with a ContactPacketFilter; each onStartCommand fetches n() from the connection,
 * passes rosterListener to b and then a, and refills the FriendRoster cache. onDestroy passes
 * packetListener to a, passes rosterListener to b and clears the cache. showNotification reads
 * notificationManager, which is set only in onStartCommand, so it needs a start first.
 */
package com.jaldato.bdv8.im.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;

import com.jaldato.bdv8.im.service.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.ah;

public class IMContactService extends Service {
	Context context;
	final Class activityClass = null;
	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		context  = this;
		ContactPacketFilter packetFilter = new ContactPacketFilter(this);
		ah connection = ConnectionManager.getInstance(context).getConnection();
		connection.a(packetListener, packetFilter);
		super.onCreate();
	}

	//每次服务开启意图
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Kept in the connection field so onDestroy can reach it; it stays null if the service was
		// never started.
		connection = ConnectionManager.getInstance(context).getConnection().n();
		// b is called before a on every start, and onDestroy calls b with the same listener.
		connection.b(rosterListener);
		connection.a(rosterListener);
		FriendRoster.initCache(ConnectionManager.getInstance(context).getConnection(), context);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 发送消息通知（用notification在statusBar里显示）
	 */
	static void showNotification(IMContactService instance, final String charSequence, final String contentText,
			Class toClass) {
		// FLAG_ACTIVITY_NEW_TASK is needed because a service, not an activity, starts the target.
		Intent notificationIntent = new Intent(instance, toClass);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contentIntent = PendingIntent.getActivity(instance, 0, notificationIntent, 0);

		Notification notification = new Notification();
		notification.icon = R.drawable.msg_notify;
		notification.tickerText = charSequence;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(instance, charSequence, contentText, contentIntent);
		// Id 0 is also used by the chat and system-message services, so a newer notification from
		// any of them replaces this one.
		instance.notificationManager.notify(0, notification);
	}

	@Override
	public void onDestroy() {
		ah connection = ConnectionManager.getInstance(context).getConnection();
		connection.a(packetListener);
		// Null when onStartCommand never ran.
		if (this.connection != null) {
			this.connection.b(rosterListener);
		}
		FriendRoster.clearCache();
		super.onDestroy();
	}
	
	Roster connection = null;
	private PacketListener packetListener = new ContactPacketListener(this);
	
	private RosterListener rosterListener = new ContactRosterListener(this);
}

/*
 * Listens for normal and error message packets on the connection while the service runs and posts
 * status-bar notices. Registration happens in onStartCommand, not onCreate, with one message-type
 * filter per listener, and onDestroy passes both listeners to the connection's a. Each listener
 * receives this service at construction.
 */
package com.jaldato.bdv8.im.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.MainTablesActivity;
import com.jaldato.bdv8.im.manager.ConnectionManager;

import java.util.HashMap;

import com.jaldato.bdv8.im.service.PacketListener;
import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

/**
 * 
 * @Description： 监听系统消息
 * 
 */
public class IMSystemMsgService extends Service {
	Context context;
	
	/**
	 * Both soundPool and soundMap are made anew on every onStartCommand.
	 */
	SoundPool soundPool;
	HashMap<Integer, Integer> soundMap;
	
	NotificationManager notificationManager;
	static final String TAG = IMSystemMsgService.class.getSimpleName();
	/**
	 * Target activity for showNotification.
	 */
	final Class mainActivityClass =  MainTablesActivity.class; 

	//第一次创建服务调用一次
	@Override
	public void onCreate() {
		context = this;
		super.onCreate();
		// Set here so showNotification works once the service is created.
		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	//每次开启服务意图
	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	//Intent-->startService
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// At most 4 simultaneous streams on the music stream, with quality argument 0.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		soundMap = new HashMap<Integer, Integer>();
		
		final ah xmpp = ConnectionManager.getInstance(context).getConnection();
		// With no connection the service stops itself and registers nothing.
		if (xmpp == null) {
			this.stopSelf();
		}
		else
		{
			// a is called again on each start with the same listener objects.
			xmpp.a(this.normalListener, new MessageTypeFilter(Message.Type.normal));
			xmpp.a(this.errorListener, new MessageTypeFilter(Message.Type.error));
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		ConnectionManager.getInstance(context).getConnection().a(this.normalListener);
		ConnectionManager.getInstance(context).getConnection().a(this.errorListener);
		super.onDestroy();
	}

	/**
	 * 发送消息通知（用notification在statusBar里显示）
	 */
	static void showNotification(IMSystemMsgService instance, final String charSequence, final String contentText,
			Class toClass) {
		Intent notificationIntent = new Intent(instance, toClass);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contentIntent = PendingIntent.getActivity(instance, 0, notificationIntent, 0);

		Notification notification = new Notification();
		notification.icon = R.drawable.msg_notify;
		notification.tickerText = charSequence;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(instance, charSequence, contentText, contentIntent);
		// Id 0 is shared with the chat and contact services, so their notices replace each other.
		instance.notificationManager.notify(0, notification);
	}
	

	org.jivesoftware.smack.m_2 connection = null;
	PacketListener errorListener = new ErrorMessageListener(this);
	PacketListener normalListener = new NormalMessageListener(this);
}

/*
 * Android service for server-side system messages: while running, it routes normal-type XMPP
 * messages to NoticePacketListener and error-type messages to ErrorPacketListener. onCreate only
 * fetches the notification manager. The listeners, a SoundPool and an empty soundIds map are set
 * up in onStartCommand, and the service stops itself when no connection exists. onDestroy removes
 * both listeners from the current connection, and showNotification posts a status-bar notice that
 * opens the given activity class.
 */
package com.jaldato.im.service;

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
import com.jaldato.app.activity.MainTablesActivity;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import java.util.HashMap;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.PacketListener;

/**
 *  IMSystemMsg Service 系统消息服务
 */
public class IMSystemMsgService extends Service {
	NotificationManager notificationManager;
	SoundPool soundPool;
	HashMap<Integer, Integer> soundIds;
	
	/* ===========Data============ */
	static final String TAG = IMSystemMsgService.class.getSimpleName();
	Context context;
	XMPPConnection connection = null;
	final Class mainActivityClass = MainTablesActivity.class;
	
	//异常和普通消息
	PacketListener errorListener = new ErrorPacketListener(this);
	PacketListener normalListener = new NoticePacketListener(this);

	/**
	 * 启动IM系统信息服务
	 */
	@Override
	public void onCreate() {
		context = this;
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * 启动服务
	 */
	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Allows at most four sounds at once on the music stream. Each start command builds a
		// fresh pool and map, replacing those from an earlier start.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap<Integer, Integer>();
		XMPPConnection xmppConnection = XmppConnectionManager.getInstance(context).getConnection();
		// With no connection the service stops, but super.onStartCommand still runs and its result
		// is returned.
		if(xmppConnection == null)
		{
			stopSelf();
		}else
		{
			//注册普通消息和错误消息监听
			xmppConnection.addPacketListener(
					normalListener, new org.jivesoftware.smack.filter.MessageTypeFilter(
							org.jivesoftware.smack.packet.Message.Type.normal));

			xmppConnection.addPacketListener(
					errorListener, new org.jivesoftware.smack.filter.MessageTypeFilter(
							org.jivesoftware.smack.packet.Message.Type.error));
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 返回 null 时不可绑定
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Both removals look the connection up again instead of using the connection field, which this
	 * class does not assign.
	 */
	@Override
	public void onDestroy() {

		//移除消息监听
		XmppConnectionManager.getInstance(
				context).getConnection()
				.removePacketListener(normalListener);

		XmppConnectionManager.getInstance(
				context).getConnection()
				.removePacketListener(errorListener);
		super.onDestroy();
	}

	/**
	 * 在状态栏显示通知
	 */
	static void showNotification(IMSystemMsgService service, String tickerText, String content, Class activityClass) {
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
}

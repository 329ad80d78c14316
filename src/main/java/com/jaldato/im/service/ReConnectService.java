/*
 * Android service that watches connectivity changes and reconnects the shared XMPP connection. A
 * NetworkChangeReceiver is registered for CONNECTIVITY_ACTION together with a ReConnectHandler on
 * a private HandlerThread, so broadcasts are handled off the main thread. connect opens the
 * connection if needed, logs in with the saved credentials and announces an available presence. An
 * XMPPException posts a reconnect message carrying the connection to the handler.
 * notifyReconnectState stores the online flag in the "bdv8_login_set" preferences and broadcasts
 * it.
 */
package com.jaldato.im.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.LoginConfig;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 自动重连Service 
 * 
 */
public class ReConnectService extends Service {

	private Context context;
	private Handler handler;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	private final int reconnectMessage = 1;

	@Override
	public void onCreate() {
		context = this;

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// 使用线程处理消息//////////////////////////////////////////////////////////////////////////
		HandlerThread thread = new HandlerThread("MyNewThread");
		thread.start();
		Looper myLooper = thread.getLooper();
		handler = new ReConnectHandler(this,myLooper);
		// 注册广播///////////////////////////////////////////////////////////////////
		registerReceiver(connectivityReceiver, mFilter, null, handler);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}
	BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

	/**
	 * A null argument falls back to the manager's connection. Login errors are only printed, so a
	 * connected but unauthenticated connection still sends the presence. Before an XMPPException
	 * queues a retry, any pending retry is removed, so this path keeps at most one queued.
	 */
	public final void connect(XMPPConnection xmppConnection) {
		XMPPConnection localXmppConnection = xmppConnection;
		try {
			org.jivesoftware.smack.packet.Presence presence;
			if (xmppConnection == null)
				localXmppConnection = XmppConnectionManager.getInstance(
						context).getConnection();

			if (!localXmppConnection.isConnected()) {
				localXmppConnection.connect();
				LoginConfig loginConfig = LoginPreferences.getInstance(
						context).getConfig();

				try {
					localXmppConnection.login(loginConfig.getUsername(),
							loginConfig.getPassword());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (localXmppConnection.isConnected()) {
				presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
				localXmppConnection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
			}
		} catch (XMPPException e) {
			Log.e("ERROR", "XMPP连接失败!", e);

			handler.removeMessages(reconnectMessage);
			Message msg = new Message();
			msg.what = reconnectMessage;
			msg.obj = localXmppConnection;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 保存在线状态并广播重连结果
	 */
	static void notifyReconnectState(ReConnectService service, boolean online) {
		Intent stateIntent = new Intent();
		service.getSharedPreferences("bdv8_login_set", Context.MODE_PRIVATE).edit()
				.putBoolean("is_online", online).commit();
		stateIntent.setAction("action_reconnect_state");
		stateIntent.putExtra("reconnect_state", online);
		service.sendBroadcast(stateIntent);
	}

}

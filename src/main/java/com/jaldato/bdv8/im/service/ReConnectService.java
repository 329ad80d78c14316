/*
 * Restores the connection after the network comes back. onCreate starts a background looper,
 * builds a ReconnectHandler on it and registers a ConnectivityReceiver for CONNECTIVITY_CHANGE
 * with that handler. reconnect reopens and logs in with the saved credentials, then sends an
 * available presence; an XMPPException is passed to the handler as message 1 carrying the
 * connection. broadcastReconnectState stores and announces the online flag.
 */
package com.jaldato.bdv8.im.service;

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

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.model.LoginConfig;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.packet.Presence;

/**
 * 若用机无网络信号，会导致客户端与服务器断开连接，当网络信号恢复后，客户端不能重新登录
 * 故增加此中继服务，当广播显示网络状态改变时，进行网络判断，若网络连通则初始化连接
 * 
 */
public class ReConnectService extends Service {
	private Context context;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	/**
	 * The what value for retry messages; reconnect removes any queued one before sending a new
	 * one.
	 */
	private final int reconnectWhat = 1;
	private Handler handler;
	
	@Override
	public void onCreate() {
		this.context = this;
		
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		
		HandlerThread thread = new HandlerThread("MyNewThread");
	    thread.start();
	    Looper looper = thread.getLooper();
		handler = new ReconnectHandler(this, looper);
		
		// Passing the handler makes onReceive run on the HandlerThread instead of the main thread.
		this.registerReceiver(connectivityReceiver, mFilter, null,handler);
		
		
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		this.unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}
	
	BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	
	/**
	 * 重新连接xmpp，若连接失败，发送消息进行重联
	 * @param conn 之前的连接，为null时使用当前连接
	 */
	public final void reconnect(final ah conn)
	{
		ah c = conn;
		try 
		{
			// A null argument falls back to the current connection.
			if(c==null)c=ConnectionManager.getInstance(context).getConnection();
			// When g() is already true the reopen and login are skipped and only the presence is
			// sent.
			if(!c.g())
			{
				c.k();
				LoginConfig config = LoginPrefs.getInstance(context).getConfig();
				// Login exceptions are swallowed here, so only an XMPPException from the other
				// calls reaches the outer catch.
				try{
					c.a(config.getUsername(), config.getPassword());
				
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			
			// Presence is sent only if g() is true after the attempt.
			if(c.g())
				c.a(new Presence(Presence.Type.available));//发送空闲信息
		} 
		catch (XMPPException ex) 
		{
			Log.e("ERROR", "XMPP连接失败!", ex);
			
			// Removing first keeps at most one queued message of this kind.
			this.handler.removeMessages(this.reconnectWhat);
			
			Message msg = new Message();
			msg.what = this.reconnectWhat;
			// c is attached as msg.obj, matching the conn parameter reconnect accepts.
			msg.obj = c;
			
			this.handler.sendMessage(msg);
		}
	}

	/**
	 * 保存在线状态并广播重连结果
	 */
	static void broadcastReconnectState(ReConnectService service, boolean isOnline)
	{
		Intent intent = new Intent();
		// commit writes synchronously, so the is_online value is stored before receivers get the
		// broadcast.
		service.getSharedPreferences("bdv8_login_set", 0).edit().putBoolean("is_online", isOnline).commit();
		intent.setAction("action_reconnect_state");
		intent.putExtra("reconnect_state", isOnline);
		service.sendBroadcast(intent);
	}
}

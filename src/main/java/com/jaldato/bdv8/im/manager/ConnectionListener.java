/*
 * Smack connection listener that turns a closing error whose message mentions conflict into a
 * forced-logout broadcast, and otherwise only logs.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

final class ConnectionListener implements org.jivesoftware.smack.ConnectionListener
{
	/**
	 * Gives access to the manager's context for sending broadcasts.
	 */
	final XmppConnectionManager manager;
	
	ConnectionListener(XmppConnectionManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void connectionClosed() 
	{
	}

	@Override
	public void connectionClosedOnError(Exception e) 
	{
		Log.i("connection", "connectionClosedOnError");
		if(e.getMessage() != null && e.getMessage().contains("conflict")) // 被踢出
		{
			Calendar cld = Calendar.getInstance();
			// HOUR_OF_DAY runs 0 to 23 and both parts are zero-padded, so 9:05 in the morning
			// shows as 09:05 in the body.
			String time =  String.format("%02d:%02d", cld.get(Calendar.HOUR_OF_DAY), cld.get(Calendar.MINUTE));
			String body = "您的保典账号已于"+time+"由其他设备登录，请注意账户安全！";
			
			Intent intent = new Intent();
			// Receivers registered for action_force_user_logout read the message text from the
			// body extra.
			intent.setAction("action_force_user_logout");
			intent.putExtra("body", body);
			manager.context.sendBroadcast(intent);
		}
		else if( e.getMessage() != null && e.getMessage().contains( "Connection timed out" ) )
		{
			// 连接超时时不做处理
		}
	}

	@Override
	public void reconnectingIn(int seconds) 
	{
	}

	@Override
	public void reconnectionFailed(Exception e) 
	{
	}

	@Override
	public void reconnectionSuccessful() 
	{
		Log.d("XmppConnectionManager", "reconnectionSuccessful!!! need get offline messages.");
	}
}

/*
 * Wraps an HttpURLConnection set up for uncached input and output with a 3000 ms connect timeout,
 * and also acts as a ServiceConnection. The connected flag changes only through the service
 * callbacks, not through connect or disconnect.
 */
package com.jaldato.bdv8.net;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpConnection implements ServiceConnection
{
	private boolean connected = false;
	private HttpURLConnection connection;

	public HttpConnection(String serverUrl) throws IOException
	{
		URL url = new URL(serverUrl);
		// openConnection only creates the object; the network connection is opened when connect is
		// called.
		this.connection = (HttpURLConnection)url.openConnection();
		this.connection.setUseCaches(false);
		this.connection.setDoOutput(true);
		this.connection.setDoInput(true);
		this.connection.setConnectTimeout(3000);
	}
	
	public final void connect() throws IOException
	{
		this.connection.connect();
	}
	
	public final boolean isConnected()
	{
		return this.connected;
	}
	
	public final void disconnect()
	{
		this.connection.disconnect();
	}
	
	public final void setConnectTimeout(int duration)
	{
		this.connection.setConnectTimeout(duration);
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		this.connected = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		this.connected = false;
	}
}

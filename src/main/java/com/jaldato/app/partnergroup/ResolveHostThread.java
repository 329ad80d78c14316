/*
 * Resolves the host name off the UI thread, then posts message 1 so that GuestBookHandler loads
 * the rewritten url.
 */
package com.jaldato.app.partnergroup;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class ResolveHostThread extends Thread
{
	final GuestBookActivity activity;
	private final String host;

	ResolveHostThread(GuestBookActivity paramGuestBookActivity, String paramString)
	{
		this.activity = paramGuestBookActivity;
		this.host = paramString;
	}

	public final void run()
	{
		InetAddress localInetAddress;
		Object localObject = "";
		try
		{
			localInetAddress = InetAddress.getByName(this.host);
			localObject = localInetAddress.getHostAddress();
		}
		catch (UnknownHostException localUnknownHostException)
		{
			localUnknownHostException.printStackTrace();
		}
		// Load the page through the resolved address instead of the host name
		if (!((String)localObject).equals(""))
		{
			this.activity.url = activity.url.replace(this.host, (CharSequence)localObject);
			this.activity.handler.sendEmptyMessageDelayed(1, 0L);
		}
	}
}

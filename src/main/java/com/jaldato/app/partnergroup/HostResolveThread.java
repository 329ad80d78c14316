/*
 * Resolves the URL's host to an IP address on its own thread, swaps that IP into the activity's
 * URL, then asks the activity's handler to load it.
 */
package com.jaldato.app.partnergroup;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class HostResolveThread extends Thread
{
    final WebViewActivity activity;
    private final String host;

    HostResolveThread(final WebViewActivity webViewActivity, String url)
    {
        activity = webViewActivity;
        host = url;
    }

    @Override
    public void run() 
    {
    	String ip = "";

    	try 
    	{
			ip = InetAddress.getByName(host).getHostAddress();
		} 
    	catch (UnknownHostException e) 
		{
			e.printStackTrace();
		}
    	
    	// If the lookup fails, ip stays empty, so the URL is left unchanged and no load message is
    	// sent.
    	if(!ip.equals(""))
    	{
    		activity.url = activity.url.replace(host, ip);
    		activity.handler.sendEmptyMessageDelayed(1, 0);//延迟0毫秒
    	}
    }
}

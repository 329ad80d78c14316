/*
 * Background thread that resolves host to an IP address, replaces the fixed host name in
 * activity.url with that address, then sends message 1 to the handler to load it. If resolution
 * fails, ip stays empty, and the URL is left as it was and not loaded.
 */
package com.jaldato.bdv8.partnergroup;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class WebViewHostResolver extends Thread {
	
	final WebViewActivity activity;

	private final String host;

	WebViewHostResolver(WebViewActivity activity, String host) {
		this.activity = activity;
		this.host = host;
	}

	public final void run() {
		String ip = "";
		try {
			ip = InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		if (!ip.equals("")) {
			activity.url = activity.url.replace("www.portal.example", ip);
			activity.handler.sendEmptyMessageDelayed(1, 0L);
		}
	}
}

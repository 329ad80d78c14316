/*
 * Sends a single ApiClient request, request 19 with a JID and file name, on its own thread so the
 * caller does not wait; the reply is discarded.
 */
package com.jaldato.bdv8.im.manager;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;

final class OfflineDownloadThread extends Thread {
	final OfflineMessageNotifier manager;
	private final String fileName;
	private final String jid;

	OfflineDownloadThread(OfflineMessageNotifier offlineMessageNotifier,
			String jid, String fileName) {
		super();
		manager = offlineMessageNotifier;
		this.jid = jid;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		new ApiClient(manager.context).call(SoapRequest.build(
				Integer.valueOf(19), jid, fileName));
	}

}

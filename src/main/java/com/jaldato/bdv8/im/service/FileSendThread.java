/*
 * Sends ApiRequest 19 with a sender name and file name through ServerClient on its own thread, so
 * the network call does not hold the caller's thread; started by IMChatService.startFileSend after
 * an offline file is saved.
 */
package com.jaldato.bdv8.im.service;

import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.ServerClient;

final class FileSendThread extends Thread {
	
	final IMChatService service;
	
	private final String fromJid;
	private final String fileName;
	
	FileSendThread(final IMChatService service, final String fromJid,
			final String fileName) {
		super();
		this.service = service;
		this.fromJid = fromJid;
		this.fileName = fileName;
	}
	
	@Override
	public final void run() {
		new ServerClient(service.context).sendRequest(
				ApiRequest.create(Integer.valueOf(19), fromJid, fileName));
	}
}

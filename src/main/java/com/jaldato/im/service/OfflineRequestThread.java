/*
 * Sends one SOAP request of type 19 with a user name and a file name through ApiClient on its own
 * thread, keeping the network call off the caller's thread; the reply is not used.
 */
package com.jaldato.im.service;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;

final class OfflineRequestThread extends Thread {
	private final String username;
	private final String fileName;
    final IMChatService service;

    OfflineRequestThread(IMChatService chatService, String user, String file)
    {
        super();
        service = chatService;
        username = user;
        fileName = file;
    }

    public final void run()
    {
        ApiClient apiClient = new ApiClient(service.context);
        apiClient.call(SoapRequest.build(Integer.valueOf(19), username, fileName));
    }
}

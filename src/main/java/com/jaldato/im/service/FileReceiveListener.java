/*
 * Smack file-transfer listener for IMChatService that hands each incoming request to a new
 * FileReceiveThread, so accepting and writing the file never blocks the thread delivering the
 * request.
 */
package com.jaldato.im.service;

import android.util.Log;

//文件传输监听
final class FileReceiveListener implements org.jivesoftware.smackx.filetransfer.FileTransferListener {

	final IMChatService chatService;
	
	FileReceiveListener(IMChatService service)
    {
        chatService = service;
    }
	
	// 收到文件传输请求
	@Override
	public final void fileTransferRequest(org.jivesoftware.smackx.filetransfer.FileTransferRequest request) {
		Log.d("receivedFile "," receive file");
		new FileReceiveThread(this,request).start();
	}


}

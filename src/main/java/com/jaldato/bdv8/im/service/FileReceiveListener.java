/*
 * Receives file transfer requests for IMChatService and hands each one to its own
 * FileReceiveThread.
 */
package com.jaldato.bdv8.im.service;

import android.util.Log;

import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

final class FileReceiveListener implements FileTransferListener 
{
	final IMChatService service;	
	
	FileReceiveListener(final IMChatService serv) {
		service = serv;
	}

	@Override
	//处理接收到的文件发送请求，在后面的FileReceiveThread中处理的
	public final void a(final FileTransferRequest request) {
		Log.d("receivedFile ", " receive file");
		
		// The separate thread keeps this callback from waiting while the file is written and
		// looked up.
		new FileReceiveThread(this, request).start();		
	}
}

/*
 * Saves one incoming file into the sender's attachment folder and links it to the chat message of
 * the same name. The folder comes from the name derived from transfer.a(), the file name from
 * packet.a(). Names that resolve outside the folder are rejected before transfer.a(file) is
 * called. A match found through findByFileName gets the file path and a MessageStatusWatcher that
 * waits for the transfer to end.
 */
package com.jaldato.bdv8.im.service;

import android.util.Log;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.ChatUtil;

import java.io.File;
import java.io.IOException;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

/**
 * 
 * @Description：在用于接收文件的线程，接收其发送的文件到本地
 */
	final class FileReceiveThread extends Thread {

		private final FileTransferRequest packet;
		final FileReceiveListener listener;
		
		FileReceiveThread(final FileReceiveListener listener,final FileTransferRequest request) {
			super();
			this.listener = listener;
			this.packet = request;
		}
		
		@Override
		public final void run() {
			ChatHistoryManager chatHistoryManager = ChatHistoryManager.getInstance(this.listener.service.context);
			final IncomingFileTransfer transfer = packet.f();
	        String to;
			try {
				to = ChatUtil.getNameFromJid(transfer.a());
				String attachmentPath = ChatHistoryManager.getAttachmentPath(to);
				String filename = attachmentPath + "/" + packet.a();
				System.out.println(packet.a());
				File receiveFile = new File(filename);				
				// Checked before transfer.a(receiveFile), so nothing is received for a rejected
				// name.
				if (!isInsideFolder(new File(attachmentPath), receiveFile)) {
					Log.e(this.listener.service.TAG, "invalid file name: " + packet.a());
					return;
				}
				transfer.a(receiveFile);
		
				// The message must already be stored by ChatPacketListener under this file name;
				// otherwise only an error is logged.
				IMMessage msg = chatHistoryManager.findByFileName(receiveFile.getName());
				if(msg!=null){
					msg.setFilePath(receiveFile.getPath());
			        final IMChatService.MessageStatusWatcher watcher = this.listener.service.new MessageStatusWatcher(transfer, msg);
			        watcher.start();
				}else{
					Log.e(this.listener.service.TAG, receiveFile.getName()+"not found！！！！！");
				}

			} catch (XMPPException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			        
		}

		private static boolean isInsideFolder(File folder, File file) throws IOException {
			String folderPath = folder.getCanonicalPath();
			// Example: folder /x/att gives prefix /x/att/, so ../y resolving to /x/y fails, and a
			// sibling /x/attic also fails because of the added separator.
			if (!folderPath.endsWith(File.separator)) {
				folderPath = folderPath + File.separator;
			}
			return file.getCanonicalPath().startsWith(folderPath);
		}
	}

/*
 * Receives the downloaded bytes of one offline chat attachment for a stored IMMessage. On success
 * it writes the bytes to localPath, sets status 0, saves the message and broadcasts
 * "roster.updatemessage", then starts an OfflineRequestThread with the sender's user name and the
 * file name. On failure it sets status 1 and saves and broadcasts in the same way.
 */
package com.jaldato.im.service;

import android.content.Intent;
import android.util.Log;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.FileUtil;
import com.jaldato.bdv8.util2.JidUtils;

import org.apache.http.Header;

final class OfflineFileCallback extends com.loopj.android.http.BinaryHttpResponseHandler {
	private final IMMessage message;
	private final String localPath;
	final IMChatService service;
	
	OfflineFileCallback(IMChatService chatService, String aStringArray[], IMMessage msg, String newPath)
    {
        super(aStringArray);
        service = chatService;
        message = msg;
        localPath = newPath;
    }
	
	// 下载失败
	@Override
	public final void onFailure(int statueCode, Header header[], byte bytes[], Throwable throwable)
    {
        super.onFailure(statueCode, header, bytes, throwable);
        message.setStatus(1);
        ChatHistoryManager.getInstance(service.context);
        ChatHistoryManager.updateMessage(message);
        Intent intent = new Intent("roster.updatemessage");
        intent.putExtra("immessage.key", message);
        service.context.sendBroadcast(intent);
        Log.d(service.TAG, (new StringBuilder("==============downloadOfflineFile  onFailure===========")).append(throwable.getMessage()).toString());
    }

	// 下载成功，写入本地文件
    @Override
    public final void onSuccess(byte bytes[])
    {
        // The file is written before the status update, so the UI can open it at the path it
        // already holds when the broadcast arrives.
        FileUtil.writeBytesToFile(localPath, bytes);
        message.setStatus(0);
        ChatHistoryManager.getInstance(service.context);
        ChatHistoryManager.updateMessage(message);
        Intent intent = new Intent("roster.updatemessage");
        intent.putExtra("immessage.key", message);
        service.context.sendBroadcast(intent);
        (new OfflineRequestThread(service, JidUtils.getUserName(message.getFromSubJid()), message.getFileName())).start();
    }
}

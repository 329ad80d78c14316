/*
 * Handles the binary HTTP download of one offline file message. Success writes the bytes to the
 * save path and marks the message status 0; failure marks it 1. Either way the message is stored
 * through ChatHistoryManager and broadcast as roster.updatemessage under immessage.key. Success
 * then calls OfflineMessageNotifier.receiveOfflineFile with the sender's user name and the file
 * name.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.FileUtil;
import com.jaldato.bdv8.util2.JidUtils;

import org.apache.http.Header;

final class OfflineFileCallback extends BinaryHttpResponseHandler {
	final OfflineMessageNotifier manager;
	private final IMMessage message;
	private final String savePath;

	OfflineFileCallback(OfflineMessageNotifier offlineMessageNotifier,
			String contentTypes[], IMMessage imMessage, String path) {
		super(contentTypes);
		manager = offlineMessageNotifier;
		message = imMessage;
		savePath = path;
	}

	@Override
	public final void onFailure(int statusCode, Header headers[], byte binaryData[],
			Throwable throwable) {
		super.onFailure(statusCode, headers, binaryData, throwable);
		message.setStatus(1);
		// Called for its effect before the static updateMessage; its result is unused.
		ChatHistoryManager.getInstance(manager.context);
		ChatHistoryManager.updateMessage(message);
		Intent intent = new Intent("roster.updatemessage");
		intent.putExtra("immessage.key", message);
		manager.context.sendBroadcast(intent);
		Log
				.d(manager.TAG,
						(new StringBuilder())
								.append(
										"==============downloadOfflineFile  onFailure===========")
								.append(throwable.getMessage()).toString());
	}

	@Override
	public final void onSuccess(byte binaryData[]) {
		FileUtil.writeBytesToFile(savePath, binaryData);
		message.setStatus(0);
		ChatHistoryManager.getInstance(manager.context);
		ChatHistoryManager.updateMessage(message);
		Intent intent = new Intent("roster.updatemessage");
		intent.putExtra("immessage.key", message);
		manager.context.sendBroadcast(intent);
		// The sender's full JID is reduced to its user name before reporting the received file.
		OfflineMessageNotifier.receiveOfflineFile(manager, JidUtils.getUserName(message
				.getFromSubJid()), message.getFileName());
	}
}

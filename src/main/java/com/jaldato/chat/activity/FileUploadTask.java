/*
 * Background job that uploads one chat attachment and then sends or fails the chat message. For
 * image messages it first writes a screen-sized PNG copy; it then Base64-encodes the file and
 * posts it through a SOAP request. A usable URL reply is appended to both the stored message and
 * the outgoing packet before sending. Either outcome saves the message to chat history and posts a
 * UI task that refreshes the message list.
 */
package com.jaldato.chat.activity;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.BitmapUtils;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.FileUtil;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.IntPair;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoapRequest;
import org.jivesoftware.smack.packet.Message;

import java.io.File;
import java.util.Date;

final class FileUploadTask implements Runnable {
	/**
	 * Path of the file as picked; for images run() uploads a scaled copy instead of this file.
	 */
	private final String filePath;
	private final IMMessage message;
	/**
	 * Outgoing XMPP packet whose body and filename property are rewritten before it is sent.
	 */
	private final Message messageBundle;
	final AChatActivity activity;

	FileUploadTask(AChatActivity aBaseChatActivity, String s,
			IMMessage imessage, Message h1) {
		this.activity = aBaseChatActivity;
		this.filePath = s;
		this.message = imessage;
		this.messageBundle = h1;
	}

	@Override
	public final void run() {
		String filePath = this.filePath;
		// Image scaling runs inside the try block, so an exception here marks the message as failed.
		try {
		// Content type 1 goes through scaling; any other type uploads the file at filePath
		// unchanged.
		if (message.getContentType() == 1) {
			// Images are scaled down to at most the screen size and saved as a new file before upload
			String path = ChatHistoryManager.getAttachmentPath(JidUtils
					.getBareJid(activity.peerJid));
			// The copy goes in the peer's attachment folder, named out_ plus the current formatted
			// date plus .png.
			filePath = new StringBuilder(String.valueOf(path)).append("/out_")
					.append(DateUtil.formatDate(new Date())).append(".png")
					.toString();
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int reqW = metrics.widthPixels;
			int reqH = metrics.heightPixels;
			IntPair imageSize = ImageUtils.getImageSize(this.filePath);
			// Only images smaller than the screen in both dimensions keep their size: 400x300 on a
			// 1080x1920 screen targets 400x300, while 2000x300 targets 1080x1920.
			if (imageSize.first < reqW && imageSize.second < reqH) {
				reqW = imageSize.first;
				reqH = imageSize.second;
			}
			Bitmap bitmap = ImageUtils.decodeSampled(this.filePath, reqW,
					reqH);
			ImageUtils.saveToFile(bitmap, filePath);
			// The bitmap is recycled once written, freeing its pixel memory before the file is
			// read back.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}

		}
			String encodedBytes = BitmapUtils.encodeBase64(FileUtil
					.readFileBytes(new File(filePath)));
			// The name is everything after the last slash, for example out_name.png from a full
			// path.
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			UserInfoStore.getInstance(activity.context);
			String oaId = UserInfoStore.loadUserInfo().userAccount;
			String jid = JidUtils.getBareJid(activity.peerJid);
			// Request 18 carries the user's account, the peer's bare JID, the file name and the
			// Base64 data; the reply is taken as the uploaded file's URL.
			String url = new ApiClient(activity.context).call(SoapRequest.build(18, oaId, jid, fileName,
					encodedBytes));
			Log.d(((AChatActivity) activity).tag, "upload file url:" + url);
			// A null or "_TIMEOUT" reply marks the message as failed, saves it and refreshes the
			// UI.
			if (url != null && !url.equals("_TIMEOUT")) {
				// Packet body and stored content both become the old content, a space, then the
				// URL.
				messageBundle.setBody(new StringBuilder(String.valueOf(message
						.getContent())).append(" ").append(url).toString());
				message.setContent(new StringBuilder(String.valueOf(message
						.getContent())).append(" ").append(url).toString());
				message.setStatus(0);
				message.setFileName(fileName);
				message.setFilePath(filePath);
				// The old filename property is removed and replaced so the packet carries the
				// uploaded file's name.
				messageBundle.deleteProperty("immessage.filename");
				messageBundle.setProperty("immessage.filename", (Object) fileName);
				activity.connection.sendMessage(messageBundle);
				ChatHistoryManager.getInstance(activity.context);
				ChatHistoryManager.saveMessage(message);
				activity.runOnUiThread(new UploadSuccessTask(this));
			} else {
				message.setStatus(1);
				ChatHistoryManager.getInstance(activity.context);
				ChatHistoryManager.saveMessage(message);
				activity.runOnUiThread(new UploadFailureTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.setStatus(1);
			ChatHistoryManager.getInstance(activity.context);
			ChatHistoryManager.saveMessage(message);
			activity.runOnUiThread(new UploadFailureTask(this));
		}
	}
}

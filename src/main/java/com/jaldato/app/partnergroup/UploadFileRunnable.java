/*
 * Uploads a file to the server, then announces it over chat. For content type 1 the image is first
 * decoded within screen bounds and saved as a PNG in the contact's attachment directory. The file
 * is read and Base64-encoded, then sent through ApiClient in a SoapRequest that carries the sender
 * account, recipient name, file name and data. A usable result is appended to the message and
 * packet, the packet is sent and the message saved with status 0. Any other outcome saves it with
 * status 1. Either way the list is redrawn on the UI thread.
 */
package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.BitmapUtils;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.FileUtil;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.IntPair;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoapRequest;

import java.io.File;
import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

/**
 * 上传文件线程
 */
final class UploadFileRunnable implements Runnable {
	final BroadcastActivity activity;
	private final String filePath;
	private final String jid;
	private final IMMessage message;
	private final Message params;

	UploadFileRunnable(BroadcastActivity broadcastactivity, String filePath,
			String jid, IMMessage message, Message params) {
		this.activity = broadcastactivity;
		this.filePath = filePath;
		this.jid = jid;
		this.message = message;
		this.params = params;
	}

	@Override
	public final void run() {
		// 图片发送的特殊处理
		String myImgPath = filePath;
		Chat chat = XmppConnectionManager.getInstance(activity.context)
				.loginAndGetConnection().getChatManager().createChat(jid, null);
		try {
		if (message.getContentType() == 1) {
			String dir = ChatHistoryManager.getAttachmentPath(JidUtils
					.getUserName(jid));
			myImgPath = dir + "/" + "out" + "_"
					+ DateUtil.formatDate(new Date()) + ".png";

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int deviceWidth = dm.widthPixels;
			int deviceHeight = dm.heightPixels;

			// On a 720x1280 screen an 800x600 image keeps bounds 720x1280, since its width is not
			// smaller; a 600x400 image would use 600x400.
			IntPair size = ImageUtils.getImageSize(filePath);
			// 如果图片小于设置的宽度和高度
			if (size.first < deviceWidth && size.second < deviceHeight) {
				deviceWidth = size.first;
				deviceHeight = size.second;
			}

			Bitmap bm = ImageUtils.decodeSampled(filePath, deviceWidth,
					deviceHeight);
			ImageUtils.saveToFile(bm, myImgPath);
			if (!bm.isRecycled()) {
				bm.recycle();
			}
		}
			// The bytes come from the scaled PNG copy for images and from the original filePath
			// for every other content type.
			byte[] data = FileUtil.readFileBytes(new File(myImgPath));
			String fileData = BitmapUtils.encodeBase64(data);

			String fileName = myImgPath.substring(myImgPath.lastIndexOf("/") + 1);

			UserInfoStore.getInstance(activity.context);
			// The sender is the stored user's account and the recipient is the user name JidUtils
			// takes from the jid.
			String from = UserInfoStore.loadUserInfo().userAccount;
			// 将文件以base64格式上传到服务器
			String to = JidUtils.getUserName(jid);
			ApiClient apiClient = new ApiClient(activity.context);
			// The server's reply is logged and then used as text: for content "photo" and reply R,
			// both body and content become "photo R".
			String result = apiClient.call(SoapRequest.build(Integer.valueOf(18), from,
					to, fileName, fileData));
			Log.d(activity.TAG, "upload file url:" + result);
			// A null result or "_TIMEOUT" marks status 1, saves the message and refreshes the
			// list, as the catch below does.
			if (result != null && !result.equals("_TIMEOUT")) {
				params.setBody(message.getContent() + " " + result);
				message.setContent(message.getContent() + " " + result);
				// Status 0 is set only on this path; every failure path sets 1.
				message.setStatus(0);
				message.setFileName(fileName);
				message.setFilePath(myImgPath);

				// The filename property is replaced so it names the uploaded file, which for
				// images is the generated out_ PNG, not the picked file.
				params.deleteProperty("immessage.filename");
				params.setProperty("immessage.filename", fileName);
				chat.sendMessage(params);
				ChatHistoryManager.getInstance(activity.context);
				ChatHistoryManager.saveMessage(message);
				// The refresh is posted only after saveMessage, so the redrawn list shows the
				// updated status and content.
				activity.runOnUiThread(new RefreshMessagesRunnable(this));
			} else {
				message.setStatus(1);
				ChatHistoryManager.getInstance(activity.context);
				ChatHistoryManager.saveMessage(message);
				activity.runOnUiThread(new RefreshMessagesOnFailureRunnable(this));
			}
		} catch (Exception e) {
			// Any exception in scaling, reading, encoding, uploading or the chat call marks status 1,
			// saves the message and refreshes the list.
			e.printStackTrace();
			message.setStatus(1);
			ChatHistoryManager.getInstance(activity.context);
			ChatHistoryManager.saveMessage(message);
			activity
					.runOnUiThread(new RefreshMessagesOnFailureRunnable(this));
		}
	}
}

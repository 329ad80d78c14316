/*
 * Sends a file to a contact on the calling thread. It first sends the prepared packet over a chat,
 * carrying the final file name, and then starts a Smack outgoing file transfer of the file. The
 * transfer is handed to SendMessageThread. For content type 1 the image is first decoded within
 * screen bounds and saved as a new PNG in the contact's attachment directory, and that copy is
 * what gets named and transferred.
 */
package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.IntPair;
import com.jaldato.bdv8.util2.JidUtils;

import java.io.File;
import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

/**
 * 发送文件消息线程
 */
final class SendFileRunnable implements Runnable {
	final BroadcastActivity activity;
	private final String jid;
	private final String filePath;
	private final Message params;
	private final IMMessage message;

	SendFileRunnable(BroadcastActivity broadcastactivity, String jid,
			String filePath, IMMessage message, Message params) {
		this.activity = broadcastactivity;
		this.jid = jid;
		this.filePath = filePath;
		this.message = message;
		this.params = params;
	}

	@Override
	public final void run() {
		Chat chat = XmppConnectionManager.getInstance(activity.context)
				.loginAndGetConnection().getChatManager().createChat(jid, null);
		String myImgPath = filePath;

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

			// The screen size is the decode bound unless the image is smaller in both dimensions.
			// On a 1080x1920 screen, a 640x480 image keeps 640x480, while a 2000x1000 image uses
			// 1080x1920 because its width is larger.
			IntPair size = ImageUtils.getImageSize(filePath);
			// 如果图片小于设置的宽度和高度
			if (size.first < deviceWidth && size.second < deviceHeight) {
				deviceWidth = size.first;
				deviceHeight = size.second;
			}

			Bitmap bm = ImageUtils.decodeSampled(filePath, deviceWidth,
					deviceHeight);
			ImageUtils.saveToFile(bm, myImgPath);
			// The bitmap is recycled once it is written, and the isRecycled check keeps it from
			// being recycled twice.
			if (!bm.isRecycled()) {
				bm.recycle();
			}
		}
		String fileName = myImgPath.substring(myImgPath.lastIndexOf("/") + 1);
		// The filename property is replaced so the packet names the file actually transferred,
		// which is the generated PNG copy for images.
		params.deleteProperty("immessage.filename");
		params.setProperty("immessage.filename", fileName);
		try {
			// A failed chat send is only printed, and the file transfer below still runs.
			chat.sendMessage(params);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		message.setFileName(fileName);
		message.setFilePath(myImgPath);

		// 创建文件传输管理器
		XMPPConnection connection = XmppConnectionManager.getInstance(
				activity.context).loginAndGetConnection();
		FileTransferManager manager = new FileTransferManager(connection);
		// 创建输出的文件传输
		String user = jid;
		// The transfer targets a full jid with the "/Smack" resource, which is appended unless it
		// is already present, so "user@host" becomes "user@host/Smack".
		if (!user.endsWith("/Smack")) {
			user += "/Smack";
		}
		OutgoingFileTransfer transfer = manager.createOutgoingFileTransfer(user);
		// 发送文件
		try {
			// 参数2： 描述信息
			transfer.sendFile(new File(myImgPath), "send file");
			// Smack's sendFile carries out the transfer in the background, so the transfer object
			// is handed to SendMessageThread together with the message entity.
			new SendMessageThread(activity, transfer, message).start();
		} catch (XMPPException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

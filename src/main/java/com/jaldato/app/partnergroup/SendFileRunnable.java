package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.jaldato.bdv8.im.manager.MessageManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.IntPair;
import com.jaldato.bdv8.util2.JidUtils;

import java.io.File;
import java.util.Date;

import org.jivesoftware.a.d.g;
import org.jivesoftware.a.d.s;
import org.jivesoftware.smack.aq;
import org.jivesoftware.smack.ar;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.d.h;

/**
 * 发送文件消息线程
 */
final class SendFileRunnable implements Runnable {
	final BroadcastActivity activity;
	private final String jid;
	private final String filePath;
	private final h params;
	private final IMMessage message;

	SendFileRunnable(BroadcastActivity broadcastactivity, String jid,
			String filePath, IMMessage message, h params) {
		this.activity = broadcastactivity;
		this.jid = jid;
		this.filePath = filePath;
		this.message = message;
		this.params = params;
	}

	@Override
	public final void run() {
		d_2 chat = XmppConnectionManager.getInstance(activity.context)
				.loginAndGetConnection().m().a(jid);
		String myImgPath = filePath;

		// Content type 1 is re-encoded into a new PNG under the peer's message directory. Other
		// types are sent from filePath unchanged.
		if (message.getContentType() == 1) {
			String dir = MessageManager.getMessageDir(JidUtils
					.getUsername(jid));
			myImgPath = dir + "/" + "out" + "_"
					+ DateUtil.formatDate(new Date()) + ".png";

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int deviceWidth = dm.widthPixels;
			int deviceHeight = dm.heightPixels;

			// The screen size is the decode target unless the image is smaller in both width and
			// height. For example, 480x320 on a 1080x1920 screen keeps 480x320, while 2000x1000 is
			// decoded against 1080x1920.
			IntPair size = ImageUtils.getImageSize(filePath);
			// 如果图片小于设置的宽度和高度
			if (size.first < deviceWidth && size.second < deviceHeight) {
				deviceWidth = size.first;
				deviceHeight = size.second;
			}

			Bitmap bm = ImageUtils.decodeSampled(filePath, deviceWidth,
					deviceHeight);
			ImageUtils.saveToFile(bm, myImgPath);
			// The bitmap is recycled once written and is not used afterwards.
			if (!bm.isRecycled()) {
				bm.recycle();
			}
		}
		String fileName = myImgPath.substring(myImgPath.lastIndexOf("/") + 1);
		// immessage.filename is set again here because, for content type 1, the file actually sent
		// is the new PNG and not filePath.
		params.k("immessage.filename");
		params.a("immessage.filename", fileName);
		// A failure here is only logged, and the file transfer below still goes ahead.
		try {
			chat.a(params);
		} catch (ar e) {
			e.printStackTrace();
		}
		message.setFileName(fileName);
		message.setFilePath(myImgPath);

		// 创建文件传输管理器
		aq connection = XmppConnectionManager.getInstance(
				activity.context).loginAndGetConnection();
		g manager = new g(connection);
		// 创建输出的文件传输
		String user = jid;
		// "/Smack" is appended unless already present, e.g. "user@host" becomes "user@host/Smack".
		if (!user.endsWith("/Smack")) {
			user += "/Smack";
		}
		s transfer = manager.a(user);
		// 发送文件
		try {
			// 参数2： 描述信息
			transfer.a(new File(myImgPath), "send file");
			// SendMessageThread starts only if the call above did not throw.
			new SendMessageThread(activity, transfer, message).start();
		} catch (ar e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

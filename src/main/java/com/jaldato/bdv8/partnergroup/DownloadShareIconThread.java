/*
 * Downloads the sharing icon off the UI thread, saves it as share_icon.png through BitmapUtil, and
 * posts the saved path to the card activity's handler as message code 100, the code
 * ShareCardHandler reacts to.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.Message;

import com.jaldato.bdv8.net.BitmapUtil;

/** 下载分享所用的图标的线程。*/
final class DownloadShareIconThread extends Thread {
	/** 调用该线程的监听器。*/
	final ShareCardClickListener listener;
	/** 要下载的文件的URL。*/
	private final String imageUrl;
	
	/**
	 * 创建一个下载文件的线程。
	 * 
	 * @param listener 调用该线程的监听器。
	 * @param imageUrl 要下载的图标的URL。
	 */
	DownloadShareIconThread(ShareCardClickListener listener,
			String imageUrl) {
		this.listener = listener;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public final void run() {
		super.run();
		String iconFile = BitmapUtil.saveToFile(BitmapUtil.loadFromUrl(imageUrl), "share_icon.png");
		Message msg = new Message();
		msg.what = 100;
		msg.obj = new String(iconFile);
		// The path goes through the handler so the share step runs on that handler's thread, not
		// on this worker.
		listener.activity.handler.sendMessage(msg);
	}
}

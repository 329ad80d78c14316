/*
 * Keeps one shared notifier tied to the first activity it is given, and offers the helpers used
 * while offline messages are synced. A call to syncOfflineMessages hands the connection to a
 * background sync thread, which calls back into the static helpers here with this instance as
 * owner. downloadOfflineFile checks an attachment's target path and starts an HTTP download.
 * showNotification posts the alert for a stored message. The context and notification manager are
 * read once in the constructor and shared by all of these.
 */
package com.jaldato.bdv8.im.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.LoadingView;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.JidUtils;

import java.io.File;
import java.io.IOException;

import org.jivesoftware.smack.XMPPConnection;

public class OfflineMessageNotifier {

	LoadingView activity;
	final String TAG = OfflineMessageNotifier.class.getSimpleName();
	Context context;
	NotificationManager notificationManager;

	/**
	 * Only the first call builds the instance, so the activity passed on any later call is
	 * ignored.
	 */
	public static OfflineMessageNotifier getInstance(LoadingView activity) {
		if (instance == null) {
			instance = new OfflineMessageNotifier(activity);
		}
		return instance;
	}

	private static OfflineMessageNotifier instance = null;

	private OfflineMessageNotifier(LoadingView activity) {
		this.activity = activity;
		context = activity.getContext();
		notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Returns at once, and the sync runs on the new thread.
	 */
	public final void syncOfflineMessages(XMPPConnection connection) {
		OfflineMessageSyncThread syncOfflineMessage = new OfflineMessageSyncThread(this, connection);
		syncOfflineMessage.start();
	}

	static void downloadOfflineFile(OfflineMessageNotifier owner, IMMessage remoteMsg) {
		Log.d(owner.TAG, "==============downloadOfflineFile===========");
		String content = remoteMsg.getContent();
		// Only messages whose content holds an http URL and whose content type is 1 or 2 are
		// downloaded. All other messages return without any action.
		if (content != null
				&& !content.equals("")
				&& content.contains("http://")
				&& (remoteMsg.getContentType() == 2 || remoteMsg
						.getContentType() == 1)) {
			try {
				String subJid = remoteMsg.getFromSubJid();
				subJid = JidUtils.getUserName(subJid);

				int index = -1;
				String fileUrl = null;
				// The attachment directory is chosen by the sender's user name, so each contact's
				// files go into their own folder.
				String chatDir = ChatHistoryManager.getAttachmentPath(subJid);
				String path = chatDir + "/" + remoteMsg.getFileName();
				// A file name such as "../x" resolves outside the chat folder and is refused here
				// before any download starts.
				if (!isInsideDir(chatDir, path)) {
					throw new IOException("invalid file name: " + remoteMsg.getFileName());
				}
				index = content.indexOf("http://");
				if (index == -1) {
					Log.e(owner.TAG, "=== downloadOfflineFile error content:" + content);
				}
				fileUrl = content.substring(index);
				if (fileUrl != null) {
					if (fileUrl.startsWith("http://")) {
						remoteMsg.setFilePath(new File(path).getPath());
						Log.d(owner.TAG, "downloadOfflineFile url:" + fileUrl);
						Log.d(owner.TAG, "1111111111111from:" + subJid
								+ "    file name:" + remoteMsg.getFileName());
						com.loopj.android.http.AsyncHttpClient downloader = new com.loopj.android.http.AsyncHttpClient();
						// The callback is given the accepted MIME types, the message and the
						// target path. The request itself runs asynchronously.
						downloader.get(fileUrl, new OfflineFileCallback(owner, new String[] {
								"image/png", "image/jpeg", "audio/amr" }, remoteMsg, path));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the stored message, found by the id the sync thread set, is
				// marked status 1. Listeners are then told through a broadcast so they can refresh
				// it.
				remoteMsg.setStatus(1);
				ChatHistoryManager.getInstance(owner.context);
				ChatHistoryManager.updateMessage(remoteMsg);
				Intent updateIntent = new Intent(
						"roster.updatemessage");
				updateIntent.putExtra("immessage.key", remoteMsg);
				owner.context.sendBroadcast(updateIntent);
			}
		}
	}

	/**
	 * Canonical paths resolve "..", and the trailing separator stops a sibling from passing. For
	 * example, with dir "/a/chat", the path "/a/chatx/f" fails while "/a/chat/f" passes.
	 */
	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return new File(path).getCanonicalPath().startsWith(base);
	}

	static void receiveOfflineFile(OfflineMessageNotifier owner, String from, String fileName) {
		Log.d(owner.TAG, "222222222from:" + from + "    file name:" + fileName);
		new OfflineDownloadThread(owner, from, fileName).start();
	}

	static void showNotification(OfflineMessageNotifier owner, String tickerText, String content,
			Class activityClass, String to) {
		// The target activity reads the sender's bare JID from the "to" extra.
		Intent intent = new Intent(owner.context, activityClass);
		intent.putExtra("to", to);
		// The request code is always 0 and FLAG_UPDATE_CURRENT is set, so any earlier pending
		// intent gets this call's "to" extra.
		PendingIntent pintent = PendingIntent.getActivity(owner.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification locationNotification = new Notification();
		locationNotification.flags = Notification.FLAG_AUTO_CANCEL;

		locationNotification.icon = R.drawable.notice_icon;

		locationNotification.tickerText = tickerText;
		locationNotification.defaults = Notification.DEFAULT_SOUND;
		locationNotification.setLatestEventInfo(owner.context, tickerText, content,
				pintent);

		// Every call uses notification id 0, so a new alert replaces the one already shown.
		owner.notificationManager.notify(0, locationNotification);
	}

}

/*
 * Handles the video list response. A null or empty answer shows a long toast about failing to
 * reach the server. Otherwise the videos are parsed, sorted newest first by create time, and the
 * adapter is told to redraw.
 */
package com.jaldato.bdv8.partnergroup;

import android.widget.Toast;

import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;

import java.util.Collections;

final class ShareVideoListCallback implements RequestTask.ResultCallback {
	
	final ShareVideoActivity activity;

	ShareVideoListCallback(ShareVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		if (result == null || result.equals("")) {
			Toast.makeText(activity, "连接服务器失败", 1).show();
		} else {
			ResponseParser parser = new ResponseParser();
			activity.videos = parser.parseVideos(result);
			// Sorts the list in place before the adapter is notified, so the redraw shows the
			// sorted order.
			Collections.sort(activity.videos, new VideoCreateTimeComparator(this));
			activity.videoAdapter.notifyDataSetChanged();
		}
	}

}

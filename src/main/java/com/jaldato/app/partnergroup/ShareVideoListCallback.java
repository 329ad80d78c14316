/*
 * Replaces the activity's send-record list with the one parsed from the server reply, sorts it
 * newest first and refreshes the list adapter.
 */
package com.jaldato.app.partnergroup;

import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

import java.util.Collections;

//从服务器获取到视频发送记录列表后的回调
final class ShareVideoListCallback implements ResultCallback {
	final ShareVideoActivity activity;

	ShareVideoListCallback(final ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onResult(String result) {
		if (result != null && !result.equals("")) {//填充发送记录列表
			XmlParser parser = new XmlParser();
			activity.videos = parser
					.parseWatchVideos(result);
			Collections.sort(activity.videos,
					new VideoCreateTimeComparator(this));
			activity.contactAdapter.notifyDataSetChanged();
		}
		else
		{
			// A null or empty reply counts as a connection failure and leaves the old list
			// unchanged.
			Toast.makeText(activity, "连接服务器失败", 1).show();
		}
	}
}

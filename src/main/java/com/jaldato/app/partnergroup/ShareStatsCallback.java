/*
 * Parses the share statistics returned by the server into the activity's shareDetail, then shows
 * the total people and videos sent in the status text.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

//从服务器获取到发送数据统计后的回调
final class ShareStatsCallback implements ResultCallback {
	final ShareVideoActivity activity;

	ShareStatsCallback(final ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onResult(String result) {
		// A null or empty result leaves the previous statistics and text as they were.
		if (result != null && !result.equals("")) {
			new XmlParser();
			activity.shareDetail = XmlParser
					.parseShareDetail(result);
			activity.statusText.setText("累计发送"
					+ activity.shareDetail.toMans + "人"
					+ activity.shareDetail.toVides + "个视频");
		}
	}
}

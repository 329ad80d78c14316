/*
 * Parses the share-statistics response into activity.shareDetail and shows the totals in the title
 * view. The text gives the number of people first, then the number of videos, each followed by its
 * unit. A null or empty answer leaves the title unchanged.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;

final class ShareVideoStatsCallback implements RequestTask.ResultCallback {
	
	final ShareVideoActivity activity;

	ShareVideoStatsCallback(ShareVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		if (result != null && !result.equals("")) {
			ResponseParser parser = new ResponseParser();
			activity.shareDetail = parser.parseShareDetail(result);
			activity.titleView
					.setText((new StringBuilder("累计发送"))
							.append(activity.shareDetail.toMans).append("人")
							.append(activity.shareDetail.toVides)
							.append("个视频").toString());
		}
	}

}

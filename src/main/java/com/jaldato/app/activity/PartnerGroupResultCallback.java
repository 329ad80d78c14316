/*
 * Parses a video list from an XML result onto the partner group screen and refreshes its adapter,
 * skipping empty results.
 */
package com.jaldato.app.activity;

import android.util.Log;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

final class PartnerGroupResultCallback implements ResultCallback {
	final PartnerGroupActivity activity;

	PartnerGroupResultCallback(PartnerGroupActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onResult(String result) {
		Log.d("result", result);
		if (result == null || result.equals("")){
			return;
		}
		final XmlParser xmlParser = new XmlParser();
		// The parsed list replaces the whole previous list rather than being appended.
		activity.videos = xmlParser.parseBdVideos(result);
		activity.adapter.notifyDataSetChanged();
	}
}

/*
 * Caches the five text views of one send-record row so recycled rows skip findViewById.
 */
package com.jaldato.app.partnergroup;

import android.widget.TextView;

final class VideoRecordViewHolder {
	TextView nameText;
	TextView phoneText;
	TextView titleText;
	TextView sendWayText;
	TextView timeText;

	final VideoRecordAdapter adapter;

	VideoRecordViewHolder(VideoRecordAdapter invideorecordadapter) {
		adapter = invideorecordadapter;
	}
}

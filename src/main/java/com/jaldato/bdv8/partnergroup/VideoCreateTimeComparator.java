/*
 * Orders VideoInfo items by CreateTime, newest first. Both times are parsed by DateUtil, and the
 * second is compared to the first, which reverses the natural date order. For example, a video
 * with a later time sorts before one with an earlier time.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.net.DateUtil;

import java.util.Comparator;
import java.util.Date;

final class VideoCreateTimeComparator implements Comparator {
	
	final ShareVideoListCallback listCallback;

	VideoCreateTimeComparator(ShareVideoListCallback listCallback) {
		this.listCallback = listCallback;
	}

	public final int compare(Object lhs, Object rhs) {
		VideoInfo p1 = (VideoInfo) lhs;
		VideoInfo p2 = (VideoInfo) rhs;
		Date d1 = DateUtil.parseCalendar(p1.CreateTime);
		Date d2 = DateUtil.parseCalendar(p2.CreateTime);
		// Equal times return 0, so their order is kept.
		return d2.compareTo(d1);
	}
	
}

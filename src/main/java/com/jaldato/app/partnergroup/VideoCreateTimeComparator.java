/*
 * Orders videos by CreateTime, newest first.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Comparator;
import java.util.Date;

//按发送时间做降序排序
final class VideoCreateTimeComparator implements Comparator {
	final ShareVideoListCallback adapter;

	VideoCreateTimeComparator(final ShareVideoListCallback shareVideoListCallback) {
		adapter = shareVideoListCallback;
	}
	
	@Override
	public int compare(final Object obj1, final Object obj2) {
		// Both arguments must be VideoInfo; any other type fails the cast.
		VideoInfo video1 = (VideoInfo) obj1;
		VideoInfo video2 = (VideoInfo) obj2;
		Date time1 = DateUtil.parseDate(video1.CreateTime);
		Date time2 = DateUtil.parseDate(video2.CreateTime);
		// Comparing time2 to time1 reverses the natural order, so a later time sorts before an
		// earlier one.
		return time2.compareTo(time1);
	}

}

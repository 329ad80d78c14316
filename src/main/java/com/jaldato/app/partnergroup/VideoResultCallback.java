/*
 * Receives the raw video-list response and parses it into the activity's videos. It then hands the
 * list to the thumbnail loader, refreshes the adapter and schedules thumbnail loading.
 */
package com.jaldato.app.partnergroup;

import android.util.Log;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

final class VideoResultCallback implements ResultCallback {
    final InsuranceVideoActivity activity;

    @Override
    public final void onResult(String result) {
        Log.d("result", result);
        // A null or empty response leaves the current list, loader data and adapter untouched.
        if (result != null && !result.equals("")) {
            XmlParser parser = new XmlParser();
            activity.videos = parser.parseBdVideos(result);
            activity.dataSource.setVideos(activity.videos);
            activity.adapter.notifyDataSetChanged();
            // Message 0 reaches VideoHandler after 200 ms; the handler then loads thumbnails for
            // the visible rows.
            activity.handler.sendEmptyMessageDelayed(0, 200L);
        }
    }

    VideoResultCallback(InsuranceVideoActivity paramMainActivity) {
        activity = paramMainActivity;
    }
}

/*
 * Opens VideoActivity for the tapped video, passing its VideoInfo as the Serializable "video"
 * extra.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.im.model.VideoInfo;

import java.io.Serializable;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final InsuranceVideoActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Intent intent = new Intent();
        // position indexes the activity's current videos list directly, so it matches the
        // adapter's rows only because both read the same list.
        VideoInfo video = activity.videos.get(position);
        intent.putExtra("video", (Serializable) video);
        intent.setClass(activity, VideoActivity.class);
        activity.startActivity(intent);
    }

    VideoItemClickListener(InsuranceVideoActivity paramMainActivity) {
        activity = paramMainActivity;
    }
}

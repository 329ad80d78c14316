/*
 * Main-thread handler whose message 0 loads thumbnails for the rows visible in the activity's
 * video list. VideoResultCallback posts that message shortly after new data arrives.
 */
package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

final class VideoHandler extends Handler {
    final InsuranceVideoActivity activity;

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.adapter.loadVisibleImages(activity.videoList);
                break;
        }
    }

    VideoHandler(InsuranceVideoActivity paramMainActivity) {
        activity = paramMainActivity;
    }
}

/*
 * Caches the labels and thumbnail view of one video row; VideoAdapter keeps it in the row's tag
 * for reuse.
 */
package com.jaldato.app.partnergroup;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder {
    TextView titleView;
    TextView contentView;
    TextView timeView;
    TextView countView;
    ImageView imageView;
    final VideoAdapter adapter;

    VideoViewHolder(VideoAdapter adapter2) {
        adapter = adapter2;
    }
}

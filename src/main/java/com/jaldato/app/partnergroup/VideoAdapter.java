/*
 * Adapter for the video list of InsuranceVideoActivity; each row shows title, description,
 * relative time, open count and a thumbnail. Thumbnails come from a VideoThumbLoader that the
 * constructor creates and stores on the activity. getView only shows thumbnails already cached.
 * loadVisibleImages asks the loader to fetch the range now on screen, and the scroll listener and
 * the handler both call it.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util.ContextAdapter;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.VideoThumbLoader;

import java.util.Calendar;

final class VideoAdapter extends ContextAdapter {
    private LayoutInflater inflater;
    final InsuranceVideoActivity activity;

    public VideoAdapter(InsuranceVideoActivity mainActivity, Context context) {
        super(context);
        this.activity = mainActivity;
        inflater = LayoutInflater.from(context);
        // The loader gets this adapter and is stored on the activity, so the callback, handler and
        // adapter share one instance; it must exist before getView runs, since getView reads it.
        activity.dataSource = new VideoThumbLoader(context, this);
    }

    @Override
    public int getCount() {
        // A null videos list means nothing has loaded yet, which gives zero rows.
        if (activity.videos != null)
            return activity.videos.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int pos) {
        return activity.videos.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        VideoInfo video = activity.videos.get(pos);
        VideoViewHolder videoViewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.video_list_item, null);
            videoViewHolder = new VideoViewHolder(this);
            videoViewHolder.titleView = (TextView) view
                    .findViewById(R.id.video_title);
            videoViewHolder.contentView = (TextView) view
                    .findViewById(R.id.video_description);
            videoViewHolder.timeView = (TextView) view
                    .findViewById(R.id.video_time);
            videoViewHolder.countView = (TextView) view
                    .findViewById(R.id.video_count);
            videoViewHolder.imageView = (ImageView) view
                    .findViewById(R.id.video_img);

            view.setTag(videoViewHolder);
        } else {
            videoViewHolder = (VideoViewHolder) view.getTag();
        }
        String createTime = video.CreateTime;
        Calendar c = DateUtil.parseCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
        String timeStr = "M月d日";
        // Same relative-time rule as the news list: today or yesterday is followed by characters
        // 10 to 16 of the timestamp (a space plus HH:mm); other dates show month and day.
        if (DateUtil.isToday(c)) {
            timeStr = "今天"
                    + createTime.substring(10, 16);
        } else if (DateUtil.isYesterday(c)) {
            timeStr = "昨天"
                    + createTime.substring(10, 16);
        } else {
            timeStr = DateUtil.format(c, timeStr);
        }
        videoViewHolder.titleView.setText(video.Title);
        videoViewHolder.contentView.setText(video.Content);
        videoViewHolder.timeView.setText(timeStr);
        // The open count is wrapped in parentheses; for example, 42 becomes "(42)".
        videoViewHolder.countView.setText("(" + video.OpenCount + ")");
        Bitmap localBitmap = activity.dataSource.getCachedThumbnail(pos);
        // When nothing is cached, the image view is left as it was; fetching happens separately
        // through loadVisibleImages.
        if (localBitmap != null) {
            videoViewHolder.imageView.setImageBitmap(localBitmap);
        }
        return view;
    }

    public static void pauseLoading() {
    }

    /**
     * Passes the first and last visible positions to the loader as the range to fetch.
     */
    public void loadVisibleImages(AbsListView absListView) {
        activity.dataSource.loadThumbnails(
                absListView.getFirstVisiblePosition(),
                absListView.getLastVisiblePosition());
    }
}

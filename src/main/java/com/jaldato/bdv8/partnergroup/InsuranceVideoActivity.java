/*
 * Shows a list of videos with cover thumbnails, formatted creation times and open counts, and
 * closes when the back button is pressed. onCreate builds the adapter, which also creates the
 * shared ThumbnailLoader2. It then wires the click, item-click and scroll listeners and starts a
 * RequestTask whose results go to loadListener. The adapter reads straight from the activity's
 * videos list and asks thumbnailLoader for bitmaps by list position, so row positions in videos
 * and in the loader refer to the same items.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.adapter.BaseAdapter2;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.TaskExecutor;
import com.jaldato.bdv8.net.ThumbnailLoader2;

import java.util.ArrayList;
import java.util.Calendar;

public class InsuranceVideoActivity extends Activity {//  保险视频

	private Button actionButton;
	ListView videoList;
	VideoListAdapter adapter;
	
	private final int initialPage = 0;
	
	/**
	 * Backing data for VideoListAdapter; getItem and getView index into it by list position.
	 */
	ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
	/**
	 * Assigned by the VideoListAdapter constructor, so it stays null until onCreate has built the
	 * adapter.
	 */
	ThumbnailLoader2 thumbnailLoader = null;
	Handler handler = new VideoUiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.cx_insurance_video_activity);
		
		actionButton = (Button)this.findViewById(R.id.back_clickbt);
		videoList = (ListView)this.findViewById(R.id.group_video_list);
		
		// Building the adapter here also creates thumbnailLoader, which has to exist before any
		// scroll callback or getView call reaches it.
		adapter = new VideoListAdapter(this);
		videoList.setAdapter(adapter);
		
		actionButton.setOnClickListener(clickListener);
		videoList.setOnItemClickListener(itemClickListener);
		videoList.setOnScrollListener(scrollListener);
		
		// The request starts only after the adapter and listeners are attached, so the list is
		// already set up when results reach loadListener.
		TaskExecutor.execute(new RequestTask(this, loadListener), 25, 1, 10000, 0);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so these
	 * listeners already exist when onCreate hands them to the views.
	 */
	private RequestTask.ResultCallback loadListener = new VideoLoadCallback(this);

	private AbsListView.OnScrollListener scrollListener = new VideoScrollListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);
	
	class VideoUiHandler extends android.os.Handler {
		
		InsuranceVideoActivity context;
		
		public VideoUiHandler(InsuranceVideoActivity insuranceVideoActivity) {
			this.context = insuranceVideoActivity;
		}
	}

	/**
	 * 适配器：绑定视频列表到视图
	 * 
	 */
	final class VideoListAdapter extends BaseAdapter2 {
		private LayoutInflater inflater;

		public VideoListAdapter(Context context) {
			super((android.content.Context) context);
			this.inflater = LayoutInflater.from(context);
			// The loader is given this adapter along with the context and is stored in the
			// activity's field rather than in the adapter.
			thumbnailLoader = new ThumbnailLoader2(context, this);
		}

		public final int getCount() {
			// A null list is reported as zero rows, so the ListView asks for no views.
			return videos != null ? videos.size() : 0;
		}

		public final Object getItem(int position) {
			return videos.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public void reset() {
		}

		/**
		 * Requests thumbnails only for rows currently on screen, from the first to the last
		 * visible position that the list reports, both inclusive.
		 */
		public final void loadVisibleThumbnails(AbsListView list) {
			thumbnailLoader.loadRange(list.getFirstVisiblePosition(), list.getLastVisiblePosition());
		}

		public final View getView(int position, View convertView, ViewGroup parent) {

			VideoViewHolder holder = null;
			VideoInfo videoInfo = videos.get(position);

			// A new row is inflated and its child views are cached in a VideoViewHolder set as its
			// tag; recycled rows reuse that holder and skip the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cx_group_video_view_item, null);
				holder = new VideoViewHolder();
				holder.title = (TextView)convertView.findViewById(R.id.group_video_view_title);
				holder.content = (TextView)convertView.findViewById(R.id.group_video_view_content);
				holder.time = (TextView)convertView.findViewById(R.id.group_video_view_time);
				holder.openCount = (TextView)convertView.findViewById(R.id.group_video_view_open_count);
				holder.cover = (ImageView)convertView.findViewById(R.id.group_video_view_cover);

				convertView.setTag(holder);
			} else {
				holder = (VideoViewHolder) convertView.getTag();
			}

			// 设置时间格式
			String time = videoInfo.CreateTime;
			String viewTime = null;
			// CreateTime is expected in "yyyy-MM-dd HH:mm:ss" form. substring(10, 16) takes the
			// space and "HH:mm" after the date, so a time of 14:30:05 today shows as "今天 14:30".
			// The string must be at least 16 characters long or substring throws. Entries older
			// than yesterday show only the month and day.
			Calendar c = DateUtil.parseCalendar(time, "yyyy-MM-dd HH:mm:ss");
			if (DateUtil.isToday(c)) {
				viewTime = "今天" + time.substring(10, 16);
			} else if (DateUtil.isYesterday(c)) {
				viewTime = "昨天" + time.substring(10, 16);
			} else {
				viewTime = DateUtil.format(c, "M月d日");
			}

			holder.title.setText(videoInfo.Title);
			holder.content.setText(videoInfo.Content);
			holder.time.setText(viewTime);
			// The open count is wrapped in parentheses, so 12 is shown as "(12)".
			holder.openCount.setText("(" + videoInfo.OpenCount + ")");

			// The cover is replaced only when the loader already holds a bitmap for this position.
			Bitmap bmp = thumbnailLoader.getBitmap(position);
			if (bmp != null) {
				holder.cover.setImageBitmap(bmp);
			}

			return convertView;
		}

		final class VideoViewHolder {
			TextView title;
			TextView content;
			TextView time;
			TextView openCount;
			ImageView cover;
		}
	}
}

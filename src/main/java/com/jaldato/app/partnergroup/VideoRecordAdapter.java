/*
 * Supplies the rows of ShareVideoActivity's send-record list, reading the activity's videos list
 * on every call. Each row shows the customer's name and phone, the video title, how the video was
 * sent and the date part of CreateTime. The row's text views are cached in a holder kept in the
 * view's tag.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.VideoInfo;

final class VideoRecordAdapter extends BaseAdapter {
	final ShareVideoActivity activity;
	private LayoutInflater inflater;

	public VideoRecordAdapter(final ShareVideoActivity shareVideoActivity,
			final Context context) {
		super();
		activity = shareVideoActivity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null videos list counts as zero rows.
	 */
	public final int getCount() {
		if (activity.videos == null) {
			return 0;
		}
		return activity.videos.size();
	}

	public final Object getItem(final int position) {
		return activity.videos.get(position);
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		VideoRecordViewHolder holder;
		final VideoInfo video = (VideoInfo) activity.videos.get(position);
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.video_record_item, null);
			holder = new VideoRecordViewHolder(this);
			holder.nameText = (TextView) view
					.findViewById(R.id.customer_name_text);
			holder.phoneText = (TextView) view
					.findViewById(R.id.customer_phone_text);
			holder.titleText = (TextView) view
					.findViewById(R.id.video_title_text);
			holder.sendWayText = (TextView) view
					.findViewById(R.id.send_way_text);
			holder.timeText = (TextView) view.findViewById(R.id.time_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (VideoRecordViewHolder) view.getTag();
		}

		holder.nameText.setText(video.toName);
		holder.phoneText.setText(video.toPhoneNb);
		holder.titleText.setText(video.Title);

		int send_way;
		// A sendWay that is not a number is logged and treated as 0, so "abc" shows as 短信.
		try {
			send_way = Integer.parseInt(video.sendWay);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			send_way = 0;
		}
		String strSendWay = "";
		// The values 0, 1 and 2 pick the three labels; any other number, such as 5, leaves the
		// label blank.
		switch (send_way) {
		case 0:
			strSendWay = "短信";
			break;
		case 1:
			strSendWay = "微信";
			break;
		case 2:
			strSendWay = "QQ";
			break;
		}
		holder.sendWayText.setText(strSendWay);
		String time_str = video.CreateTime;
		// Keeps only the text before the first space, so a date followed by a time shows just the
		// date; a value without a space is shown whole.
		time_str = time_str.split(" ")[0];
		holder.timeText.setText(time_str);
		return view;
	}
}

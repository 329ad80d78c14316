/*
 * Renders each notice as a row with a fixed system avatar, its title, its content and a relative
 * time label. Rows are reused through a ViewHolder kept in the view's tag. setNotices swaps the
 * backing list without notifying, so callers follow it with notifyDataSetChanged.
 */
package com.jaldato.bdv8.im.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.DateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 渲染通知
 */
public final class NoticeAdapter extends BaseAdapter {
	private List<Notice> notices;
	private LayoutInflater inflater;
	private Context context;

	public NoticeAdapter(Context context, List<Notice> notices) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.notices = notices;
	}

	public final void setNotices(List<Notice> notices) {
		this.notices = notices;
	}

	@Override
	public final int getCount() {
		// A null list counts as zero rows, so getItem and getView are not reached for it.
		return notices == null ? 0 : notices.size();
	}

	@Override
	public final Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Notice notice = notices.get(position);
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered; on reuse the holder saves the
		// four findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notice_row, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.notice_title);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.notice_img);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.notice_text);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.notice_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The sys drawable is decoded for every row and made into an avatar at its own width. The
		// decoded source is then recycled.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sys);
		// 通知列表显示头像
		holder.imageView.setImageBitmap(BitmapUtil.createAvatar(bitmap,
				bitmap.getWidth()));
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}

		// 设置显示文本内容
		if (notice.getNoticeType().intValue() == 1) {
			holder.contentView.setText(notice.getContent());
		} else if (2 == notice.getNoticeType().intValue()) {
			holder.contentView.setText(notice.getContent());
		}
		holder.titleView.setText(notice.getTitle());
		// If parsing throws, the label keeps the last value assigned: the raw notice time, or "今天"
		// when getNoticeTime itself threw.
		String time = "今天";
		try {
			Calendar today = Calendar.getInstance();
			time = notice.getNoticeTime();
			Calendar itemdate = DateUtil.toCalendar(time,
					"yyyy-MM-dd HH:mm:ss SSS");
			// With the pattern "yyyy-MM-dd HH:mm:ss SSS", characters 10 to 15 are " HH:mm" with
			// its leading space. A notice at 14:05 today shows "今天 14:05"; notices older than
			// yesterday show month and day.
			if (DateUtil.isToday(itemdate)) {
				time = "今天" + time.substring(10, 16);
			} else if (DateUtil.isYesterday(itemdate)) {
				time = "昨天" + time.substring(10, 16);
			} else {
				time = DateUtil.format(itemdate, "M月d日");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.timeView.setText(time);
		// The notice is stored as the content view's tag, so it can be read back from the row.
		holder.contentView.setTag(notice);
		return convertView;
	}

	private final class ViewHolder {
		public ImageView imageView;

		public TextView titleView;

		public TextView contentView;

		public TextView timeView;
	}
}

/*
 * Turns each Notice into a list row with a fixed icon, its title, its content and a short time
 * label. getView recycles rows through ViewHolder: the child views are looked up once per inflated
 * row and stored as that row's tag.
 */
package com.jaldato.chat.activity;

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
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.ImageUtils;

import java.util.Calendar;
import java.util.List;

public final class NoticeAdapter extends BaseAdapter {

	public NoticeAdapter(Context context, List<Notice> notices) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.notices = notices;
	}

	/**
	 * Only swaps the reference; callers must follow it with notifyDataSetChanged, as
	 * refreshNotices does.
	 */
	public void setNotices(List<Notice> notices) {
		this.notices = notices;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return notices == null ? 0 : notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Notice notice = notices.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_notice_msg_item, null);
			holder = new ViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.my_notice_msg_info);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.content = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.time = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The same drawable is decoded anew each time a row is bound.
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.aio_icon);
		Bitmap bit = ImageUtils.scale(icon, icon.getWidth());
		holder.icon.setImageBitmap(bit);
		if (!icon.isRecycled()) {
			icon.recycle();
		}

		// Only notice types 1 and 2 set the content text.
		if (notice.getNoticeType() == 1) {
			holder.content.setText(notice.getContent());
		} else if (2 == notice.getNoticeType()) {
			holder.content.setText(notice.getContent());
		}
		holder.title.setText(notice.getTitle());

		String time = "今天";
		try {
			Calendar.getInstance();
			time = notice.getNoticeTime();
			// The stored time must match this pattern. In such a string, characters 10 to 16 are
			// the space plus HH:mm, so a notice at 14:05 today reads "今天 14:05" and one from
			// yesterday "昨天 14:05". Older notices show the month and day only.
			Calendar cal = DateUtil.parseCalendar(time, "yyyy-MM-dd HH:mm:ss SSS");
			if (DateUtil.isToday(cal)) {
				time = "今天" + time.substring(10, 16);
			} else if (DateUtil.isYesterday(cal)) {
				time = "昨天" + time.substring(10, 16);
			} else {
				time = DateUtil.format(cal, "M月d日");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.time.setText(time);
		// The row's content view carries its Notice, so the notice can be recovered from the view.
		holder.content.setTag(notice);

		return convertView;
	}

	private Context context;
	private LayoutInflater inflater;
	private List<Notice> notices;
}

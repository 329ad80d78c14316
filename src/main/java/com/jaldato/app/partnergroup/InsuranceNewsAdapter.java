/*
 * List adapter for the activity's news list. It reads the list live through the activity field, so
 * the activity can replace the list and call notifyDataSetChanged. Rows reuse a NewsViewHolder
 * kept in the view tag, and timestamps are shown relative to today.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util.ContextAdapter;
import com.jaldato.bdv8.im.model.InsuranceNews;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;

final class InsuranceNewsAdapter extends ContextAdapter {
    private LayoutInflater inflater;
    final InsuranceNewsActivity activity;

    public InsuranceNewsAdapter(InsuranceNewsActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be shown before any news arrives.
        if (activity.newsList == null)
            return 0;
        return activity.newsList.size();
    }

    @Override
    public Object getItem(int pos) {
        return activity.newsList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        InsuranceNews news = activity.newsList.get(pos);
        NewsViewHolder newsViewHolder = null;
        // Only new rows are inflated and have their views looked up; recycled rows reuse the
        // holder saved by setTag.
        if (view == null) {
            view = inflater.inflate(R.layout.middle_list_item, null);
            newsViewHolder = new NewsViewHolder(this, (byte) 0);
            newsViewHolder.titleView = (TextView) view
                    .findViewById(R.id.msg_headline);
            newsViewHolder.timeView = (TextView) view
                    .findViewById(R.id.msg_date);
            newsViewHolder.contentView = (TextView) view
                    .findViewById(R.id.msg_content);
            view.setTag(newsViewHolder);
        } else {
            newsViewHolder = (NewsViewHolder) view.getTag();
        }
        if (news != null) {
            newsViewHolder.titleView.setText(news.getTitle());
            String createTime = news.getCreateTime();
            Calendar c = DateUtil.parseCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
            String timeStr = "M月d日";
            // createTime must follow "yyyy-MM-dd HH:mm:ss". substring(10, 16) takes the space plus
            // hours and minutes: a time of 14:07:33 gives " 14:07", which shows as 今天 14:07 for
            // today. Older dates are formatted with the month-day pattern.
            if (DateUtil.isToday(c)) {
                timeStr = "今天"
                        + createTime.substring(10, 16);
            } else if (DateUtil.isYesterday(c)) {
                timeStr = "昨天"
                        + createTime.substring(10, 16);
            } else {
                timeStr = DateUtil.format(c, timeStr);
            }
            newsViewHolder.timeView.setText(timeStr);
            newsViewHolder.contentView.setText(news.getContent());
        }
        return view;
    }

}

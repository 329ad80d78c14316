/*
 * List adapter that reads the charge screen's payment history directly from the activity's
 * payRecords. It keeps no copy, so it shows whatever the activity last assigned once
 * notifyDataSetChanged runs. Rows are inflated once and then recycled through a ViewHolder stored
 * as the view's tag.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.im.model.UserPayRecord;

/**
 * 付款记录适配器
 * 
 */
final class PayRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public PayRecordAdapter(AppChargeActivity appChargeActivity,
			Context context) {
		this.activity = appChargeActivity;
		this.inflater = LayoutInflater.from(context);
	}

	final AppChargeActivity activity;

	public final int getCount() {
		// A null list counts as empty, so the adapter works before any records have loaded.
		return this.activity.payRecords == null ? 0
				: this.activity.payRecords.size();
	}

	public final Object getItem(int position) {
		return this.activity.payRecords.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		UserPayRecord payRecord = this.activity.payRecords.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.ui_app_pays_record_item, null);
			viewHolder = new ViewHolder(this);
			viewHolder.codeText = (TextView) convertView
					.findViewById(R.id.pay_record_code_text);
			viewHolder.paymentText = (TextView) convertView
					.findViewById(R.id.pay_record_payment_text);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.pay_record_time_text);
			viewHolder.commentText = (TextView) convertView
					.findViewById(R.id.pay_record_comment_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The transaction code is still filled in but the view is set to GONE, so it is never
		// displayed.
		viewHolder.codeText.setVisibility(8);
		viewHolder.codeText.setText(payRecord.transactCode);
		viewHolder.paymentText.setText(payRecord.payment);
		viewHolder.timeText.setText(payRecord.payTime);
		// Records the current user paid show comment, and records from others show comment1.
		// fromUID must not be null here.
		if (payRecord.fromUID.equals(this.activity.selfInfo.UID)) {
			viewHolder.commentText.setText(payRecord.comment);
		} else {
			viewHolder.commentText.setText(payRecord.comment1);
		}
		return convertView;
	}
}

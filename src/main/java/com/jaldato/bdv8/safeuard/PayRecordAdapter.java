/*
 * List adapter that shows PayOthersActivity.payRecords, reading the activity's list on every call,
 * so whoever replaces the list must call notifyDataSetChanged. Rows use the row_credit layout and
 * keep their views in a PayRecordViewHolder stored in the row's tag.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.im.model.UserPayRecord;

final class PayRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final PayOthersActivity activity;

	public PayRecordAdapter(PayOthersActivity payOthersActivity, Context context) {
		super();
		activity = payOthersActivity;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// A null list counts as empty, so the adapter can be attached before any records load.
		return activity.payRecords != null ? activity.payRecords.size() : 0;
	}

	public final Object getItem(int position) {
		// No null check here or in getView; the list only calls them for positions below getCount.
		return activity.payRecords.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		UserPayRecord userPayRecord = (UserPayRecord) activity.payRecords.get(position);

		PayRecordViewHolder viewHolder;
		if (convertView == null) {
			// Views are found once per freshly inflated row; recycled rows get them back from the
			// tag.
			convertView = inflater.inflate(R.layout.row_credit, null);
			viewHolder = new PayRecordViewHolder(this);
			viewHolder.transactCode = (TextView) convertView
					.findViewById(R.id.row_credit_name);
			viewHolder.payment = (TextView) convertView
					.findViewById(R.id.row_credit_amount);
			viewHolder.payTime = (TextView) convertView
					.findViewById(R.id.row_credit_time);
			viewHolder.comment = (TextView) convertView
					.findViewById(R.id.row_credit_comment);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PayRecordViewHolder) convertView.getTag();
		}

		viewHolder.transactCode.setText(userPayRecord.transactCode);
		// The transaction code is bound but kept hidden.
		viewHolder.transactCode.setVisibility(View.GONE);
		viewHolder.payment.setText(userPayRecord.payment);
		viewHolder.payTime.setText(userPayRecord.payTime);

		// 添加区分是付款人还是被付款人
		if (userPayRecord.fromUID.equals(activity.userInfo.UID)) {
			viewHolder.comment.setText(userPayRecord.comment);
		} else {
			viewHolder.comment.setText(userPayRecord.comment1);
		}

		return convertView;
	}
}

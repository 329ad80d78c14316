/*
 * List adapter for MyCreditActivity.scoreList that reads the activity's list on every call, so
 * callers must call notifyDataSetChanged after changing it. Rows use row_score_inout with views
 * cached in a ScoreInOutViewHolder in the row's tag, and the score is colored by its sign.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.im.model.ScoreInOut;

final class ScoreInOutAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final MyCreditActivity activity;

	public ScoreInOutAdapter(MyCreditActivity myCreditActivity, Context context) {
		super();
		activity = myCreditActivity;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// A null list counts as empty, so the adapter can be attached before scores load.
		return activity.scoreList != null ? activity.scoreList.size() : 0;
	}

	public final Object getItem(int position) {
		return activity.scoreList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		ScoreInOut scoreInOut = (ScoreInOut) activity.scoreList.get(position);

		ScoreInOutViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_score_inout, null);
			// The holder is built only for freshly inflated rows; recycled rows carry it in their
			// tag.
			viewHolder = new ScoreInOutViewHolder(this);

			viewHolder.textTitle = (TextView) convertView
					.findViewById(R.id.row_credit_name);
			viewHolder.textScore = (TextView) convertView
					.findViewById(R.id.row_credit_amount);
			viewHolder.textTime = (TextView) convertView
					.findViewById(R.id.row_credit_time);
			viewHolder.textBusiness = (TextView) convertView
					.findViewById(R.id.row_credit_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ScoreInOutViewHolder) convertView.getTag();
		}

		viewHolder.textTitle.setText(scoreInOut.forwhat);
		// The score string is parsed only to pick its color: "-5" is FireBrick, "0" or "12" is
		// ForestGreen; a non-integer string throws NumberFormatException.
		int intScore = Integer.parseInt(scoreInOut.Score);
		if (intScore < 0) {
			viewHolder.textScore.setTextColor(activity.getResources().getColor(
					R.color.FireBrick));
		} else {
			viewHolder.textScore.setTextColor(activity.getResources().getColor(
					R.color.ForestGreen));
		}
		// The raw score string is shown as given, not the parsed number.
		viewHolder.textScore.setText(scoreInOut.Score);
		viewHolder.textTime.setText(scoreInOut.operateTime);
		viewHolder.textBusiness.setText(scoreInOut.business);
		return convertView;
	}

}

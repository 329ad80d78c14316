/*
 * Adapts the activity's suggestItems array to list rows. It inflates proposa_classic_item only
 * when no recycled view is given, and rebinds the icon, title and summary on every call.
 */
package com.jaldato.insurance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.R;

/**
 * Shows the activity's suggestItems, one row each: icon, title and summary.
 */
final class ProposaItemAdapter extends BaseAdapter
{

	final ProposaClassicActivity activity;

	ProposaItemAdapter(ProposaClassicActivity activity, byte unused)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// The length is read on each call, so suggestItems must be set before the list asks for
		// rows.
		return activity.suggestItems.length;
	}

	@Override
	public Object getItem(int position)
	{
		return activity.suggestItems[position];
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row still shows the previous item, so all three views are overwritten below
		// and none of them may be skipped.
		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.proposa_classic_item, parent, false);
		}
		ProposaItem item = activity.suggestItems[position];
		((ImageView) convertView.findViewById(R.id.proposaItemIcon)).setImageResource(item.iconRes);
		((TextView) convertView.findViewById(R.id.proposaItemTitle)).setText(item.title);
		((TextView) convertView.findViewById(R.id.proposaItemSummary)).setText(item.summary);
		return convertView;
	}
}

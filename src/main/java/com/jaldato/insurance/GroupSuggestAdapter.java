/*
 * List adapter that turns CombProdData records into swipeable rows of a SwipeListView, reusing row
 * views through a ViewHolder kept in each view's tag. getView fills in the name, sex and age, time
 * and description, a row of feature icons looked up in the activity's iconMap, and an FYP total.
 * It also wires each row's back-view button to a DeleteClickListener, which reads the row position
 * from the button tag. Data arrives through setProducts, and notifyDataSetChanged also closes any
 * rows left swiped open on the activity's list.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.CombProdData;
import com.jaldato.pulltorefresh.library.view.SwipeListView;

import java.util.ArrayList;

final class GroupSuggestAdapter extends BaseAdapter {
	/**
	 * setProducts replaces this reference with the caller's list, so it can become null; getCount
	 * treats null as empty.
	 */
	private ArrayList<CombProdData> products = new ArrayList<CombProdData>();
	private LayoutInflater inflater;
	final GroupSuggestActivity activity;
	
	public GroupSuggestAdapter(GroupSuggestActivity element, Context context){
		this.activity=element;
		this.inflater=LayoutInflater.from(context);
	}
	
	 public final void setProducts(ArrayList<CombProdData> list){
		this.products=list; 
	 }
	 
	@Override
	public final int getCount() {
		// A null list counts as zero rows, so the list shows nothing rather than failing.
		return (products==null)?0:products.size();
	}

	@Override
	public final Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is just the position, so ids shift when an earlier item is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CombProdData item = products.get(position);
		final ViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row brings its
		// holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mygroup_swipe,null);
			holder = new ViewHolder(this);

			holder.nameView = (TextView) convertView.findViewById(R.id.item_mygroup_name);
			holder.sexAgeView = (TextView) convertView.findViewById(R.id.item_mygroup_sex_age);
			holder.descView = (TextView) convertView.findViewById(R.id.item_mygroup_desc);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_mygroup_time);
			holder.featureLayout = (LinearLayout) convertView.findViewById(R.id.item_mygroup_feature_icons);
			holder.fypView = (TextView) convertView.findViewById(R.id.item_mygroup_fyp);
			holder.actionButton = (Button) convertView.findViewById(R.id.backview_mygroup_button);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		((SwipeListView) parent).recycle(convertView, position);
		// The position goes on the button so DeleteClickListener knows which product to delete.
		holder.actionButton.setTag(position);
		holder.actionButton.setOnClickListener(new DeleteClickListener(this));

		holder.nameView.setText(item.Name);
		// Joins sex and age with a space and appends the 岁 unit to the age.
		holder.sexAgeView.setText(String.valueOf(item.Sex) + " " + item.Age
				+ "岁");
		holder.timeView.setText(item.CreateTime);
		holder.descView.setText(item.AllProdDesc);

		// Clears the icons left from this row's previous use before adding the current ones.
		holder.featureLayout.removeAllViews();
		// Feature is a slash-separated list, so "A/B/C" gives three names. Only names found in
		// iconMap get an icon; unknown names are skipped without a trace.
		String[] features = item.Feature.split("/");
		for (String feature : features) {
			Integer icon = activity.iconMap.get(feature);
			if (icon == null) {
				continue;
			}
			ImageView img = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Layout margins are in raw pixels, so each icon gets 5 px on its left whatever the
			// screen density.
			params.leftMargin = 5;
			img.setBackgroundResource(icon);
			holder.featureLayout.addView(img, params);
		}

		holder.fypView.setText("FYP" + item.TotalFYP);

		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Every data change closes any row the user left swiped open.
		activity.swipeListView.closeOpenedItems();
	}
}

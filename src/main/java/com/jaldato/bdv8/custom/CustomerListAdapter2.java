/*
 * Adapts the owning DeleteListDlg's listData to one-line text rows, reading that list on every
 * call instead of keeping a copy, so changes show after notifyDataSetChanged. listType picks the
 * format: 3 treats items as ScheduleEvent and appends the linked customer, any other value treats
 * them as CustomerInfo showing name, mobile and an age computed against today.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.AgeUtils;

import java.util.Calendar;

final class CustomerListAdapter2 extends BaseAdapter {
	final DeleteListDlg activity;
	private LayoutInflater inflater;
	
	public CustomerListAdapter2(final DeleteListDlg owner, final Context context) {
		super();
		this.activity = owner;
		owner.getIntent();
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		int count = this.activity.listData == null ? 0 : this.activity.listData.size();
		return count;
	}

	@Override
	public final Object getItem(final int index) {
		Object item = this.activity.listData.get(index);
		return item;
	}

	@Override
	public final long getItemId(final int index) {
		// The position doubles as the id, so ids shift when earlier items are removed.
		return index;
	}

	@Override
	public final View getView(int position, View convertView, final ViewGroup parent) {
		TextView textView;
		// Holder pattern: the TextView is stored as the tag on first inflate and taken from the
		// tag on recycled rows.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_list_default, null);
			textView = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		// Label table indexed by customer kind in the event case and by listType otherwise, so
		// both values must be 0 to 3.
		String[] sdays = new String[] { "\u51c6", "\u6295", "\u88ab", "\u6295\u88ab" };
		// With no data the method returns null; getCount reports 0 in this state.
		if (this.activity.listData == null || this.activity.listData.size() == 0) {
			convertView = null;
		} else {
			switch (this.activity.listType) {
			case 3: {
				ScheduleEvent event = (ScheduleEvent) this.activity.listData.get(position);
				DataContainer.CustomerInfo eventCustomer = this.activity.getCustomerInfoByEventId(event);
				String str = event.subject;
				if (eventCustomer != null) {
					// Example: subject S, customer name N, kind 1, priority P gives "S-N[" +
					// sdays[1] + "P]"; without a matching customer only S is shown.
					str = new StringBuilder(String.valueOf(event.subject)).append("-").append(eventCustomer.name).append("[").append(sdays[eventCustomer.kind]).append(eventCustomer.priority).append("]").toString();
				}
				textView.setText(str);
				break;
			}
			default: {
				StringBuilder textBuilder = new StringBuilder();
				DataContainer.CustomerInfo customer = (DataContainer.CustomerInfo) this.activity.listData.get(position);
				Calendar now = Calendar.getInstance();
				// Builds today's date as yyyy-MM-dd; Calendar months are 0-based, so month index 2
				// and day 5 become -03-05.
				StringBuilder dateBuilder = new StringBuilder().append(now.get(1)).append("-");
				Object[] monthArgs = new Object[1];
				monthArgs[0] = Integer.valueOf(now.get(2) + 1);
				StringBuilder monthBuilder = dateBuilder.append(String.format("%02d", monthArgs)).append("-");
				Object[] dayArgs = new Object[1];
				dayArgs[0] = Integer.valueOf(now.get(5));
				String end_date = monthBuilder.append(String.format("%02d", dayArgs)).toString();
				int age = AgeUtils.yearsBetween(customer.birthday, end_date);
				String str = customer.name;
				// Names are cut to their first 3 chars, e.g. "abcdef" shows as "abc".
				if (str.length() > 3) {
					str = str.substring(0, 3);
				}
				textBuilder.append(str).append("  ");
				textBuilder.append(customer.mobile).append("  ");
				// The label comes from listType, not from the customer's kind, so listType must be
				// 0 to 2 on this branch.
				textBuilder.append(age).append("\u5c81").append(" [").append(
						sdays[(0x0 + this.activity.listType)])
						.append(customer.priority).append("]");
				textView.setText(textBuilder.toString());
				break;
			}
			}
		}
		return convertView;
	}
}

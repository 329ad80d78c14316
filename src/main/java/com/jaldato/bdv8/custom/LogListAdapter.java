/*
 * Shows the activity's matchingRecords as a flat list of policy records, one row per record with
 * no section titles. Each row shows a status label, a 1-based row number, the policy number, the
 * holding customer's name, age and gender, the insurant, the payment terms, the premium and the
 * sum insured. getView inflates the row layout once, caches its TextViews in an LogListHolder kept
 * in the view's tag, and refills them from the record on every bind.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.data.PolicyRecord;
import com.jaldato.bdv8.util2.AgeUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class LogListAdapter extends BaseAdapter {
	final LogListActivity activity;
	private LayoutInflater inflater;
	
	public LogListAdapter(LogListActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return activity.matchingRecords == null ? 0 : activity.matchingRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.matchingRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not selectable as list items.
		return false;
	}
	
	// View Holder
	static final private class LogListHolder {
		private LogListAdapter adapter;
		private LogListHolder(LogListAdapter adapter) {
			this.adapter = adapter;
		}
		
		TextView registrant;
		TextView state;
		TextView periods;
		TextView insuredId;
		TextView customerInfo;
		TextView insurant;
		TextView premium;
		TextView effectiveTime;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		View v = null;
		LogListHolder holder = null;
		PolicyRecord rec = null;
		
		// A new row looks up its TextViews once and stores them in the holder, so a recycled row
		// skips the lookups.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.log_list, null);
			holder = new LogListHolder(this);
			holder.registrant = (TextView)convertView.findViewById(R.id.registrant);
			holder.state = (TextView)convertView.findViewById(R.id.state);
			holder.periods = (TextView)convertView.findViewById(R.id.periods);
			holder.insuredId = (TextView)convertView.findViewById(R.id.insuredId);
			holder.customerInfo = (TextView)convertView.findViewById(2131297381);
			holder.insurant = (TextView)convertView.findViewById(R.id.insurant);
			holder.premium = (TextView)convertView.findViewById(R.id.premium);
			holder.effectiveTime = (TextView)convertView.findViewById(R.id.effectiveTime);
			
			v = convertView.findViewById(R.id.caption);
			v.setTag(this.getItem(position));
			
			convertView.setTag(holder);
		} else {
			holder = (LogListHolder)convertView.getTag();
		}
		
		rec = (PolicyRecord)getItem(position);
		
		holder.periods.setTextColor(Color.BLACK);
		if(rec != null) {
			// Status 0 shows green 有效 and 1 shows red 失效, while 4 shows 终止. All three append the
			// period count with 期, and only these three codes set the state text.
			switch(rec.status) {
			case 0:
				holder.state.setTextColor(Color.rgb(55, 122, 44));// Green
				holder.state.setText("有效");
				holder.periods.setText(new StringBuilder().append(rec.periodCount).append("期").toString());
				break;
			case 1:
				holder.state.setTextColor(Color.RED);
				holder.state.setText("失效");
				holder.periods.setText(new StringBuilder().append(rec.periodCount).append("期").toString());
				break;
			case 4:
				holder.state.setText("终止");
				holder.periods.setText(new StringBuilder().append(rec.periodCount).append("期").toString());
				break;
			}
			
			DataContainer dataContainer = activity.dataContainer;
			// The customer is found by the policy holder's id, and the info line is filled only
			// when that lookup returns a customer.
			CustomerInfo customer = dataContainer.getCustomerById(rec.holderCustomerId);
			
			// Positions start at 0, so the first row is numbered 1.
			holder.registrant.setText(String.valueOf(position + 1));
			holder.insuredId.setText(rec.policyNo);
			if(customer != null) {
				// Age is counted up to today as year-MM-dd; the zero-based Calendar month gets +1,
				// so index 0 becomes 01.
				Calendar refDate = Calendar.getInstance();
				StringBuilder refDateStr = new StringBuilder()
				.append(refDate.get(Calendar.YEAR)).append("-")
				.append(String.format("%02d", refDate.get(Calendar.MONTH) + 1)).append("-")
				.append(String.format("%02d", refDate.get(Calendar.DAY_OF_MONTH)));

				int age = AgeUtils.yearsBetween(customer.birthday, refDateStr.toString());
				holder.customerInfo.setText(new StringBuilder().append(customer.name).append(" ")
						.append(age).append("岁 ").append(customer.gender).toString());
			}
			holder.insurant.setText(new StringBuilder().append(rec.insurantName).append("[").append(rec.insurantCode).append("]").toString());
			holder.premium.setText(new StringBuilder().append(rec.paymentMode).append(" ").append(rec.paymentTerm).append(" ").append(rec.coverageTerm).toString());
			// The premium keeps two decimals, so 1234.5 shows as 1234.50. The sum insured is
			// rounded to a whole number with no grouping.
			DecimalFormat df = new DecimalFormat("#.00");
			String premium = df.format(rec.premium);
			df = new DecimalFormat("#");
			String insuranceValue = df.format(rec.sumInsured);
			holder.effectiveTime.setText(new StringBuilder().append(premium).append("元")
					.append("[保额").append(insuranceValue).append("]").toString());
		}
		
		v = convertView;
		
		return v;
	}
	
}

/*
 * Shows the policies whose date string equals the "disp_date" intent extra, as a count and premium
 * total above a list whose rows do not respond to taps. onCreate loads every policy through the
 * shared DataContainer, filters them into dateRecords and sums their premiums into totalAmount,
 * and only then attaches LogListAdapter, which reads dateRecords as its backing list. Each row
 * also looks up the insured customer in the same DataContainer to show the name, current age and
 * gender.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.data.DataContainer.Policy;
import com.jaldato.bdv8.util2.AgeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LogListActivity extends Activity {

	private Button backButton;
	private TextView summaryText;
	private ListView logList;

	private LogListAdapter adapter;

	private DataContainer dataContainer = null;
	/**
	 * Every stored policy; it is read only in onCreate to build dateRecords.
	 */
	private ArrayList<Object> allRecords = null;
	/**
	 * The list's rows, filled once in onCreate; the adapter indexes into this list by position.
	 */
	private ArrayList<Policy> dateRecords = new ArrayList<Policy>();
	private double totalAmount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_list);

		dataContainer = DataContainer.getInstance(this);

		allRecords = dataContainer.queryPolicies("");

		// Without a "disp_date" extra this is null, and the filter below then compares each policy
		// date against null.
		String dispDate = this.getIntent().getStringExtra("disp_date");
		dateRecords.clear();
		for (int i = 0; i < allRecords.size(); i++) {
			// Every element from queryPolicies is cast to Policy; any other type throws
			// ClassCastException here.
			Policy policy = (Policy) allRecords.get(i);
			if (policy.date.equals(dispDate)) {
				dateRecords.add(policy);
			}
		}
		// Premiums add onto a field that starts at 0, so with no matching policies the total
		// formats as ".00".
		for (int i = 0; i < dateRecords.size(); i++) {
			Policy policy = dateRecords.get(i);
			totalAmount += policy.premium;
		}

		adapter = new LogListAdapter(this);
		backButton = (Button) findViewById(R.id.back_btn);
		summaryText = (TextView) findViewById(R.id.summary);
		logList = (ListView) findViewById(R.id.log_list);

		backButton.setOnClickListener(backListener);
		logList.setAdapter(adapter);

		// The "#.00" pattern keeps two decimals, e.g. premiums 1000, 250.5 and 0 give "1250.50",
		// so the summary reads the date followed by "：3件   FYP1250.50".
		DecimalFormat fmt = new DecimalFormat("#.00");
		String amount = fmt.format(totalAmount);

		summaryText.setText(getIntent().getStringExtra("disp_date") + "：" + dateRecords.size() + "件   FYP" + amount);
	}

	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Adapter over the outer dateRecords list; it keeps no data of its own and shows whatever
	 * onCreate left there.
	 */
	public final class LogListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public LogListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public final int getCount() {
			return (dateRecords == null ? 0 : dateRecords.size());
		}

		public final Object getItem(int position) {
			return dateRecords.get(position);
		}

		public final long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when the ListView has none to recycle; the holder caches the
			// eight TextViews so that recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.log_list_item, null);
				holder = new ViewHolder();
				holder.indexView = (TextView) convertView.findViewById(R.id.index);
				holder.statusView = (TextView) convertView.findViewById(R.id.status);
				holder.periodView = (TextView) convertView.findViewById(R.id.period);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.infoView = (TextView) convertView.findViewById(R.id.info);
				holder.codeView = (TextView) convertView.findViewById(R.id.code);
				holder.detailView = (TextView) convertView.findViewById(R.id.detail);
				holder.amountView = (TextView) convertView.findViewById(R.id.amount);
				convertView.findViewById(R.id.log_item).setTag(getItem(position));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Policy policy = (Policy) getItem(position);
			holder.periodView.setTextColor(Color.BLACK);

			if (policy != null) {
				// Only codes 0, 1 and 4 set the status label and the payment-count text; any other
				// code leaves those two views as they were.
				switch (policy.status) {
				case 0:
					holder.statusView.setTextColor(Color.rgb(55, 122, 44));
					holder.statusView.setText("有效");
					holder.periodView.setText(policy.payTimes + "期");
					break;
				case 1:
					holder.statusView.setTextColor(Color.RED);
					holder.statusView.setText("失效");
					holder.periodView.setText(policy.payTimes + "期");
					break;
				case 4:
					holder.statusView.setText("终止");
					holder.periodView.setText(policy.payTimes + "期");
					break;
				default:
					break;
				}

				// With no matching customer the info view is cleared.
				CustomerInfo customer = dataContainer.getCustomerById(policy.refInsuredId);
				holder.indexView.setText(String.valueOf(position + 1));
				holder.nameView.setText(policy.policyNo);
				if (customer != null) {
					// Today is built as year-MM-dd with zero padding, e.g. March 5 gives "03" and
					// "05", and AgeUtils.yearsBetween takes it together with the birthday string.
					Calendar today = Calendar.getInstance();
					StringBuilder sb = new StringBuilder();
					sb.append(today.get(Calendar.YEAR)).append("-");
					sb.append(String.format("%02d", today.get(Calendar.MONTH) + 1)).append("-");
					sb.append(String.format("%02d", today.get(Calendar.DATE)));
					int age = AgeUtils.yearsBetween(customer.birthday, sb.toString());
					holder.infoView.setText(customer.name + " " + age + "岁 " + customer.gender);
				} else {
					holder.infoView.setText("");
				}
				holder.codeView.setText(policy.productName + "[" + policy.companyCode + "]");
				holder.detailView.setText(policy.paymode + " " + policy.payout + " " + policy.period);

				// The premium keeps two decimals, e.g. 3600 gives "3600.00"; after
				// applyPattern("#") the insured amount is rounded to a whole number.
				DecimalFormat fmt = new DecimalFormat("#.00");
				String fyp = fmt.format(policy.premium);
				fmt.applyPattern("#");
				String amount = fmt.format(policy.insuredAmount);
				holder.amountView.setText(fyp + "元" + "[保额" + amount + "]");
			}

			return convertView;
		}

		/**
		 * Both overrides return false, so no row reacts to taps or selection.
		 */
		public final boolean isEnabled(int position) {
			return false;
		}

		public final boolean areAllItemsEnabled() {
			return false;
		}

		private final class ViewHolder {
			TextView indexView;
			TextView statusView;
			TextView periodView;
			TextView nameView;
			TextView infoView;
			TextView codeView;
			TextView detailView;
			TextView amountView;
		}
	}
}

/*
 * Shows a single-choice list of customers of the kind given by the "man" intent extra, under a
 * title passed as the "title" extra. onCreate loads the list through
 * DataContainer.queryCustomerKinds, then tells the adapter to redraw. Each row shows name, sex and
 * age. The age is worked out at draw time from the stored birthday against today's date, and
 * written back into the customer record. The back and confirm listeners are built with this
 * activity.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.net.AgeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomerSigleChoose extends Activity {

	private Button backButton;
	private Button confirmButton;
	private TextView titleText;
	ListView listView;

	private CustomerAdapter adapter;
	private Context context;

	private DataContainer dataContainer = null;
	ArrayList<Object> customers = null;

	private int manType;

	private View.OnClickListener backListener = new CustomerBackListener(this);
	private View.OnClickListener confirmListener = new CustomerConfirmListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customer_multi_choose);

		context = this;
		dataContainer = DataContainer.getInstance(context);
		listView = (ListView) findViewById(R.id.CustomerList);
		backButton = (Button) findViewById(R.id.BackButton);
		confirmButton = (Button) findViewById(R.id.ConfirmButton);
		titleText = (TextView) findViewById(2131099952);

		backButton.setOnClickListener(backListener);
		confirmButton.setOnClickListener(confirmListener);

		adapter = new CustomerAdapter(context);
		listView.setAdapter(adapter);
		// Single choice mode lets the list track one checked position, which the CheckedTextView
		// rows display.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// This empty list is replaced at once by the query below; if that query returns null,
		// getCount gives zero rows.
		customers = new ArrayList<Object>();

		manType = getIntent().getIntExtra("man", 0);

		titleText.setText(getIntent().getStringExtra("title"));

		customers = DataContainer.queryCustomerKinds(manType);

		// Needed because customers was reassigned after the adapter was attached.
		adapter.notifyDataSetChanged();
	}

	private final class CustomerAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public CustomerAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return customers == null ? 0 : customers.size();
		}

		@Override
		public final Object getItem(int position) {
			return customers.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.layout_choose_multi_item, null);
				holder.textView = (CheckedTextView) convertView
						.findViewById(android.R.id.text1);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			DataContainer.CustomerInfo customer = (DataContainer.CustomerInfo) customers.get(position);
			// Today's date is built as year-month-day with zero padding; Calendar.MONTH is
			// zero-based, so March gives 2 and prints as "03", and day 5 prints as "05".
			Calendar ca = Calendar.getInstance();
			StringBuilder sb = new StringBuilder();
			int year = ca.get(Calendar.YEAR);// 获取年份
			int month = ca.get(Calendar.MONTH);// 获取月份
			int day = ca.get(Calendar.DATE);// 获取日
			sb.append(year).append("-");
			sb.append(String.format("%02d", month + 1)).append("-");
			sb.append(String.format("%02d", day));

			// The age is stored back into the customer on every draw, so it always follows the
			// current date.
			customer.age = AgeUtils.yearsBetween(customer.birthday,
					sb.toString());

			// The row text is the name, three spaces, sex, a space, the age and "岁" (years).
			StringBuilder ageGender = new StringBuilder();
			ageGender.append(customer.name).append("   ");
			ageGender.append(customer.sex).append(" ").append(customer.age)
					.append("岁");
			holder.textView.setText(ageGender.toString());

			return convertView;
		}

		final class ViewHolder {
			CheckedTextView textView;
		}
	}

}

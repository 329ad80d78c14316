/*
 * Shows one product's commission rates as a list, with one row per commission period and six rate
 * columns. The product is chosen by the "prodCode" intent extra. onCreate resolves the product
 * through DataContainer, finds its company by company code to build the title, and loads the
 * period list that the adapter counts from. When a row is drawn, it queries that product's
 * commission records for its period, turns each fractional scale into a whole percent, and puts it
 * in the column given by its pay number. The adapter reads the activity's periods, product and
 * dataContainer fields.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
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
import com.jaldato.bdv8.im.model.Commission;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

import java.util.ArrayList;

/**
 * 比例信息查询
 * 
 */
public class CommissionStatement extends Activity {
	private Button backButton;
	private TextView titleText;
	private ListView listView;
	private DataContainer dataContainer;
	/**
	 * Scratch list shared by every getView call; it only ever holds the commission records of the
	 * row drawn last.
	 */
	private ArrayList<Object> commissions = null;
	private ArrayList<String> periods = null;
	private DataContainer.SafeKind product;
	private DataContainer.Company policy;
	private CommissionAdapter adapter;

	private View.OnClickListener backListener = new CommissionBackListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission_statement);
		dataContainer = DataContainer.getInstance(this);
		titleText = (TextView) findViewById(R.id.TopText);
		backButton = (Button) findViewById(R.id.BackButton);
		listView = (ListView) findViewById(R.id.HotKeywordsList);
		backButton.setOnClickListener(backListener);

		adapter = new CommissionAdapter(this);
		listView.setAdapter(adapter);

		String prodCode = getIntent().getStringExtra("prodCode");

		// Both later lookups depend on this product: its companyCode picks the company and its
		// productCode picks the periods.
		product = dataContainer.getSafeKind(prodCode, false, false, false);
		// The company code is quoted with sqlEscapeString because it is joined directly into the
		// where-clause text passed to queryCompany.
		policy = (DataContainer.Company) dataContainer
				.queryCompany("where ICC="
						+ DatabaseUtils.sqlEscapeString(product.companyCode));
		periods = dataContainer.queryCommissionPeriods(product.productCode);

		// The title is the company name, a full-width colon, then the product name, so company "A"
		// and product "B" give "A：B".
		if (policy != null && product != null) {
			titleText.setText(new StringBuilder(String.valueOf(policy.name))
					.append("：").append(product.name).toString());
		}

		// Records one usage entry through UserHabitStatistic each time this screen is created; the
		// three arguments are passed as they stand.
		UserHabitStatistic.getInstance(this).uploadUserHabit(4, 2, 1);
	}

	private final class CommissionAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private CommissionAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			// Null and empty both give zero rows, so the list stays empty until periods is
			// assigned.
			if (periods == null || periods.size() == 0) {
				return 0;
			}
			return periods.size();
		}

		@Override
		public final Object getItem(int position) {
			return periods.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Every row reports id 0, so nothing here tells rows apart by id.
			return 0;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then recycled; the holder stored as the view's tag saves
			// the seven findViewById calls on reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_commission_item,
						null);
				holder = new ViewHolder();

				holder.periodText = (TextView) convertView
						.findViewById(R.id.commission_period_text);
				holder.rate1Text = (TextView) convertView
						.findViewById(R.id.commission_rate1_text);
				holder.rate2Text = (TextView) convertView
						.findViewById(R.id.commission_rate2_text);
				holder.rate3Text = (TextView) convertView
						.findViewById(R.id.commission_rate3_text);
				holder.rate4Text = (TextView) convertView
						.findViewById(R.id.commission_rate4_text);
				holder.rate5Text = (TextView) convertView
						.findViewById(R.id.commission_rate5_text);
				holder.rate6Text = (TextView) convertView
						.findViewById(R.id.commission_rate6_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.periodText.setText(periods.get(position));

			// The commissions for this row's period are queried again every time the row is drawn,
			// including when it scrolls back into view.
			commissions = dataContainer.queryCommissions(product.productCode,
					periods.get(position));

			// All six columns are blanked first because a recycled row still shows the previous
			// period's rates, and a period may lack some pay numbers.
			holder.rate1Text.setText("");
			holder.rate2Text.setText("");
			holder.rate3Text.setText("");
			holder.rate4Text.setText("");
			holder.rate5Text.setText("");
			holder.rate6Text.setText("");

			if (commissions != null && commissions.size() > 0) {
				for (int i = 0; i < commissions.size(); i++) {
					Commission com = (Commission) commissions.get(i);
					// A null or empty scale is left as is, so its column shows blank text.
					if (com.BrokerageScale != null
							&& !com.BrokerageScale.equals("")) {
						// The scale is a fraction: "0.25" becomes 25 and is shown as "25%", while
						// the int cast drops partial percents, so "0.125" shows "12%". Non-numeric
						// text makes parseFloat throw NumberFormatException.
						float rate = Float.parseFloat(com.BrokerageScale);
						com.BrokerageScale = String.valueOf((int) (rate * 100))
								+ "%";
					}

					// ToPayNumber 1 to 6 picks the column and any other value is ignored; if two
					// records share a number, the later one overwrites the earlier text.
					switch (com.ToPayNumber) {
					case 1:
						holder.rate1Text.setText(com.BrokerageScale);
						break;

					case 2:
						holder.rate2Text.setText(com.BrokerageScale);
						break;

					case 3:
						holder.rate3Text.setText(com.BrokerageScale);
						break;

					case 4:
						holder.rate4Text.setText(com.BrokerageScale);
						break;

					case 5:
						holder.rate5Text.setText(com.BrokerageScale);
						break;

					case 6:
						holder.rate6Text.setText(com.BrokerageScale);
						break;

					default:
						break;
					}
				}
			}

			return convertView;
		}

		/**
		 * Caches the period cell and six rate cells of one row view.
		 */
		final class ViewHolder {
			TextView periodText;
			TextView rate1Text;
			TextView rate2Text;
			TextView rate3Text;
			TextView rate4Text;
			TextView rate5Text;
			TextView rate6Text;
		}

	}
}

/*
 * Adapter that shows one row for each entry of the activity's yearlyRows list: the year, the
 * premium as a whole number, and the low, mid and high values with two decimals. Rows are recycled
 * through a ProductRowHolder stored as the view's tag, so findViewById runs only when a row is
 * newly inflated.
 */
package com.jaldato.insurance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.InsurProductInfo;

import java.text.DecimalFormat;

final class ProductListAdapter extends BaseAdapter {
	public final int getCount() {
		// A null list counts as zero rows, so the list stays empty until the rows have been
		// computed.
		int i = 0;
		if (activity.yearlyRows != null) {
			i = activity.yearlyRows.size();
		}
		return i;
	}

	public final Object getItem(int i) {
		return activity.yearlyRows.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		InsurProductInfo insurProductInfo = (InsurProductInfo) activity.yearlyRows
				.get(i);
		ProductRowHolder productRowHolder = null;
		if (view == null) {
			view = activity.inflater.inflate(R.layout.product_row, null);
			productRowHolder = new ProductRowHolder(this);
			productRowHolder.nameView = (TextView) view
					.findViewById(R.id.product_name);
			productRowHolder.codeView = (TextView) view
					.findViewById(R.id.product_code);
			productRowHolder.rateView1 = (TextView) view
					.findViewById(R.id.rate_1);
			productRowHolder.rateView2 = (TextView) view
					.findViewById(R.id.rate_2);
			productRowHolder.rateView3 = (TextView) view
					.findViewById(R.id.rate_3);
			view.setTag(productRowHolder);
		} else {
			// A recycled view already carries the holder set when it was inflated, so its text
			// views are reused as they are.
			productRowHolder = (ProductRowHolder) view.getTag();
		}

		productRowHolder.nameView.setText((new StringBuilder()).append(
				insurProductInfo.year).toString());
		// Pattern "#" rounds half-even to an integer: 1234.5 gives "1234" and 1235.5 gives "1236".
		String s = (new DecimalFormat("#")).format(insurProductInfo.premium);
		productRowHolder.codeView
				.setText((new StringBuilder()).append(s).toString());

		// Pattern "#.00" keeps two decimals and may drop the integer zero, so 3.456 gives "3.46"
		// and 0.5 gives ".50".
		DecimalFormat decimalformat = new DecimalFormat("#.00");

		// 负值显示为 "0"
		String s1 = "0";

		// Any negative value shows as a bare "0" without decimals, while exactly 0 is formatted as
		// ".00".
		if (!(insurProductInfo.lowValue < 0)) {
			s1 = decimalformat.format(insurProductInfo.lowValue);
		}

		String s2 = "0";
		if (!(insurProductInfo.midValue < 0)) {
			s2 = decimalformat.format(insurProductInfo.midValue);
		}

		String s3 = "0";
		if (!(insurProductInfo.highValue < 0)) {
			s3 = decimalformat.format(insurProductInfo.highValue);
		}

		productRowHolder.rateView1.setText(s1);
		productRowHolder.rateView2.setText(s2);
		productRowHolder.rateView3.setText(s3);

		return view;
	}

	final SelectedInsurProductAcitivity activity;

	ProductListAdapter(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}
}

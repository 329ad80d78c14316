/*
 * Holds one row's text views for CommissionStatementAdapter, with a reference back to that
 * adapter.
 */
package com.jaldato.insurance;

import android.widget.TextView;

final class ProductViewHolder {
	final CommissionStatementAdapter owner;

	ProductViewHolder(CommissionStatementAdapter commissionStatementAdapter) {
		owner = commissionStatementAdapter;
	}

	TextView titleView;
	TextView subtitleView;
	TextView priceView;
	TextView rateView;
	TextView coverageView;
	TextView statusView;
	TextView periodView;
}

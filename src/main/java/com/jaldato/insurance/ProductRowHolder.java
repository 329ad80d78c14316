/*
 * Caches the five text views of one product row, so ProductListAdapter can refill a recycled row
 * without looking its views up again.
 */
package com.jaldato.insurance;

import android.widget.TextView;

final class ProductRowHolder {
	TextView nameView;
	TextView codeView;
	TextView rateView1;
	TextView rateView2;
	TextView rateView3;

	final ProductListAdapter adapter;

	ProductRowHolder(ProductListAdapter productlistadapter) {
		adapter = productlistadapter;
	}
}

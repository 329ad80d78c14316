/*
 * Passes a click on the company card to the activity's static showCompanyDialog, with the activity
 * as its argument.
 */
package com.jaldato.insurance;

import android.view.View;

/**
 * The company card: opens the company choice.
 */
final class ProductStockRefreshListener implements View.OnClickListener {
	final ProductStockAcitvity activity;

	ProductStockRefreshListener(final ProductStockAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProductStockAcitvity.showCompanyDialog(activity);
	}
}

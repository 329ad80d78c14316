/*
 * Finishes the product stock screen when its close view is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProductStockCloseListener implements View.OnClickListener {
	final ProductStockAcitvity activity;

	ProductStockCloseListener(final ProductStockAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

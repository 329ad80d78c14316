/*
 * Click handler that passes its activity to the static handleProductAction method, which carries
 * out the product action.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;

final class ProductActionClickListener implements View.OnClickListener {
	final InsuranceProductAcitvity activity;

	ProductActionClickListener(InsuranceProductAcitvity prodAci) {
		activity = prodAci;
	}

	@Override
	public final void onClick(View v) {
		InsuranceProductAcitvity.handleProductAction(activity);
	}

}

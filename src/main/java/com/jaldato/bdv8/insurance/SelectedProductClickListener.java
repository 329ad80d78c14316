/*
 * Reloads the activity's pageItems from DataContainer's selected products. The selected-products
 * screen opens only if at least one product is selected; a null or empty result shows a long toast
 * instead.
 */
package com.jaldato.bdv8.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SelectedProductClickListener implements View.OnClickListener {
	final InsuranceProductAcitvity activity;

	SelectedProductClickListener(InsuranceProductAcitvity prodAci) {
		activity = prodAci;
	}

	@Override
	public final void onClick(View v) {
		activity.pageItems = activity.dataContainer.getSelectedSms();
		if (activity.pageItems != null && activity.pageItems.size() > 0) {
			activity.startActivity(new Intent(activity,
					SelectedInsurProductAcitivity.class));
		} else {
			Toast.makeText(activity, "您尚未添加产品", Toast.LENGTH_LONG)
					.show();
		}
	}

}

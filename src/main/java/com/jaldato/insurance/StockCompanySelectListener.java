/*
 * Applies the company chosen in the dialog. It records the index and the company on the activity,
 * switches the header between name and logo, publishes the company code through DataContainer and
 * reloads the page the pager shows.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

/**
 * Takes the chosen company: entry 0 is the "所有公司" card, shown by name; any other entry shows its
 * logo. The shared company code is set and the current category is loaded again.
 */
final class StockCompanySelectListener implements DialogInterface.OnClickListener {
	final ProductStockAcitvity activity;

	StockCompanySelectListener(final ProductStockAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.selectedIndex = which;
		// which indexes activity.companies directly, so the dialog's entries must be in the same
		// order as that list.
		activity.selectedCompany = (DataContainer.Company) activity.companies.get(which);
		if (which == 0) {
			activity.logoView.setVisibility(View.GONE);
			activity.companyNameView.setVisibility(View.VISIBLE);
			activity.companyNameView.setText(activity.selectedCompany.name);
		} else {
			activity.logoView.setVisibility(View.VISIBLE);
			activity.companyNameView.setVisibility(View.GONE);
			activity.logoView.setImageBitmap(activity.selectedCompany.icon);
		}
		DataContainer.setCompanyCode(activity.selectedCompany.code);
		// Only the visible page reloads now; the other pages get selectedCompany when
		// ProductStockPageChangeListener selects them.
		activity.fragments.get(activity.pager.getCurrentItem()).setSchemeAndReload(activity.selectedCompany, activity);
		// The dialog is closed only after the choice has been applied.
		dialog.cancel();
	}
}

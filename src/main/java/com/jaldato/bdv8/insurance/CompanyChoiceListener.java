/*
 * Applies the company picked in a choice dialog. It stores the chosen index and company record on
 * the activity and puts the company code into DataContainer's shared state. It then switches the
 * header between logo and text, reloads the current tab and closes the dialog.
 */
package com.jaldato.bdv8.insurance;

import android.content.DialogInterface;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

final class CompanyChoiceListener implements DialogInterface.OnClickListener {
	final InsuranceProductAcitvity activity;

	CompanyChoiceListener(InsuranceProductAcitvity prodAci) {
		activity = prodAci;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.companyIndex = which;
		activity.company = (DataContainer.Company) activity.companies
				.get(which);
		// This must happen before loadData, because the fragment's LoadTask reads the company code
		// from DataContainer rather than from the company object it is passed.
		DataContainer.setCompanyCode(activity.company.companyCode);
		// The last entry in the list is shown as the text "全部" instead of a logo; every other
		// entry shows its logo.
		if (which == activity.companies.size() - 1) {
			activity.companyIcon.setVisibility(View.GONE);
			activity.companyName.setVisibility(View.VISIBLE);
			activity.companyName.setText("全部");
		} else {
			activity.companyIcon.setVisibility(View.VISIBLE);
			activity.companyName.setVisibility(View.GONE);
		}
		activity.companyIcon.setImageBitmap(activity.company.logo);
		// loadData finishes asynchronously, so a listener set right after it is still in place
		// when the count is reported in onPostExecute.
		if (activity.currentTab != null) {
			activity.currentTab.loadData(activity.company, activity);
			activity.currentTab
					.setCountListener(activity.tabListener);
		}
		dialog.cancel();
	}
}

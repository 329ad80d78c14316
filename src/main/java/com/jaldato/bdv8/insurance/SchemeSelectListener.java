/*
 * Applies the company chosen in a dialog on SuggestSchemeActivity. It stores the index and the
 * Company, publishes the company's code through DataContainer.setCompanyCode, and shows its logo.
 * It then rebuilds every pending plan view before closing the dialog.
 */
package com.jaldato.bdv8.insurance;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

import java.util.Iterator;

final class SchemeSelectListener implements OnClickListener {
	
	final SuggestSchemeActivity owner;
	
	SchemeSelectListener(SuggestSchemeActivity activity) {
        super();
        this.owner = activity;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedCompanyIndex = which;
		// which indexes owner.companies, so the dialog's items must be listed in the same order.
		owner.selectedCompany = ((DataContainer.Company) owner.companies.get(which));
		DataContainer.setCompanyCode(owner.selectedCompany.code);
		owner.companyLogo.setVisibility(View.VISIBLE);
		owner.companyLogo.setImageBitmap(owner.selectedCompany.logo);
		for (Iterator iterator = owner.pendingViews.iterator(); iterator.hasNext();)
		{
			SuggestSchemeActivity.PlanSlot slot = (SuggestSchemeActivity.PlanSlot) iterator.next();
			// Each pending slot's view is removed and replaced at the same index, which keeps the
			// container's child order.
			owner.planContainer.removeViewAt(slot.planIndex);
			owner.addPlanView(slot.planIndex);
		}
		dialog.cancel();
	}

}

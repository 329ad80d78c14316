/*
 * Applies a company picked from the dialog. It stores the company's index and object, makes its
 * code the global company code, shows its icon and rebuilds every pending removed row for it.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

final class SuggestSchemeChoiceListener implements DialogInterface.OnClickListener {
	
	final private SuggestSchemeActivity s;
	
	SuggestSchemeChoiceListener (final SuggestSchemeActivity s) {
		
		this.s = s;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int item) {
		
		s.selectedCompanyIndex = item;
		s.selectedCompany = (DataContainer.Company) s.companies.get(item);
		
		// This global code is what LoadProductsTask filters products by.
		DataContainer.setCompanyCode(s.selectedCompany.code);
		
		s.companyImage.setVisibility(View.VISIBLE);
		s.companyImage.setImageBitmap(s.selectedCompany.icon);
		
		// Each removed row is built again at the same index for the new company, keeping the order.
		for (PendingRemoval e : s.hiddenItems) {
			s.itemListLayout.removeViewAt(e.position);
			s.addItemRow(e.position);
		}
		
		dialog.cancel();
	}

}

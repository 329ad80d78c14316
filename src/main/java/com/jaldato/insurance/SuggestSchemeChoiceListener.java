package com.jaldato.insurance;

import android.content.DialogInterface;
import android.view.View;

import com.jaldato.bdv8.data.CompanyInfo;
import com.jaldato.bdv8.data.DataContainer;

/**
 * Records the chosen company and sets the shared company code that LoadProductsTask reads. Then it
 * shows the company logo and removes the hidden rows' views.
 */
final class SuggestSchemeChoiceListener implements DialogInterface.OnClickListener {
	
	final private SuggestSchemeActivity s;
	
	SuggestSchemeChoiceListener (final SuggestSchemeActivity s) {
		
		this.s = s;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int item) {
		
		s.selectedCompanyIndex = item;
		s.selectedCompany = (CompanyInfo) s.companies.get(item);
		
		DataContainer.setCompanyCode(s.selectedCompany.companyCode);
		
		s.companyImage.setVisibility(View.VISIBLE);
		s.companyImage.setImageBitmap(s.selectedCompany.logo);
		
		// Each removal shifts later rows, so updateRowIndexes runs after every removeViewAt.
		for (PendingRemoval e : s.hiddenItems) {
			s.itemListLayout.removeViewAt(e.position);
			s.updateRowIndexes(e.position);
		}
		
		dialog.cancel();
	}

}

/*
 * With pending hidden rows, rebinds each saved view with its product data, then empties
 * hiddenItems and hides rootLayout. With none, it finishes the activity. Any exception is printed
 * and also finishes the activity.
 */
package com.jaldato.insurance;

import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

final class SuggestConfirmClickListener implements View.OnClickListener {
	
	final private SuggestSchemeActivity s;
	
	SuggestConfirmClickListener (final SuggestSchemeActivity s) {
		
		this.s = s;
	}
	

	@Override
	public final void onClick(final View v) {
		try {
		if (s.hiddenItems.size() > 0) {

			// put the hidden items back
			for (PendingRemoval e : s.hiddenItems) {
				int srcIndex;
				if (s.suggestResults != null) {
					// When suggestResults exists it maps a row position to the source index; for
					// example, position 2 holding 7 reads result row 7. Otherwise the position is
					// the index.
					srcIndex = (Integer) s.suggestResults.get(e.position);
				}
				else {
					srcIndex = e.position;
				}

				DataContainer dataContainer = s.dataContainer;
				int suggestType = s.suggestType;
				String companyCode = s.selectedCompany.code;

				// get the product info
				DataContainer.SuggestDefault searchResult = dataContainer.getResultRow(suggestType, srcIndex);
				// Falls back to querying the product when dataContainer has no stored result row;
				// a row with neither is skipped.
				if (searchResult == null) {
					searchResult = s.queryProduct(srcIndex);
				}
				if (searchResult != null) {
					s.bindItemView(e.view, searchResult, e.position, true);
				}

			}

			s.hiddenItems.clear();
			s.rootLayout.setVisibility(View.GONE);
		}
		
		else {
			s.finish();
		}
		} catch (Exception e) {
			e.printStackTrace();
			s.finish();
		}
	}
}

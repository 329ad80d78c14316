/*
 * Takes the tapped row out of itemListLayout, saving its index and view in hiddenItems, then
 * builds a replacement row at that index and shows rootLayout.
 */
package com.jaldato.insurance;

import android.view.View;

final class SuggestAddClickListener implements View.OnClickListener {
	final private SuggestSchemeActivity s;
	
	SuggestAddClickListener (final SuggestSchemeActivity s) {
		
		this.s = s;
	}

	@Override
	public final void onClick(final View v) {
		
		s.rootLayout.setVisibility(View.VISIBLE);

		// hide the current selection
		final int rowIndex = (Integer) v.getTag();
		final PendingRemoval entry = new PendingRemoval(s);
		entry.position = rowIndex;
		entry.view = s.itemListLayout.getChildAt(rowIndex);
		s.hiddenItems.add(entry);
		s.itemListLayout.removeViewAt(rowIndex);

		s.addItemRow(rowIndex);

	}
}

/*
 * entryViews and recentItems are parallel lists, so the same index is removed from both, and the
 * entry view is also detached from its parent.
 */
package com.jaldato.insurance;

import android.view.View;
import android.view.ViewGroup;

/**
 * The delete button of a product entry: the entry leaves the loaded products and the screen. With
 * no entry left the screen closes, otherwise the last entry is shown.
 */
final class ItemDeleteListener implements View.OnClickListener {

	final SelectedInsurProductAcitivity activity;

	ItemDeleteListener(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		for (int i = 0; i < activity.entryViews.size(); i++) {
			View entry = activity.entryViews.get(i);
			// The owning entry is the one whose findViewById returns this exact button; matching
			// on the id alone would hit any entry holding a view with that id.
			if (entry.findViewById(view.getId()) == view) {
				activity.entryViews.remove(i);
				((ViewGroup) entry.getParent()).removeView(entry);
				activity.recentItems.remove(i);
				break;
			}
		}
		if (activity.recentItems.size() == 0) {
			activity.finish();
		} else {
			// Example: with 3 entries left, lastIndex becomes 2 before the product is reloaded.
			activity.lastIndex = activity.recentItems.size() - 1;
			activity.loadSelectedProduct();
		}
	}
}

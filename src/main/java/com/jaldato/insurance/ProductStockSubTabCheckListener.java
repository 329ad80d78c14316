/*
 * Turns the pager to the page whose index equals the checked sub tab's id, if the group has a
 * child at that position. Unlike the category tabs, it does not scroll.
 */
package com.jaldato.insurance;

import android.widget.RadioGroup;

/**
 * The sub tab row under the categories: its ids are page indexes too.
 */
final class ProductStockSubTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ProductStockAcitvity activity;

	ProductStockSubTabCheckListener(final ProductStockAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getChildAt(checkedId) != null) {
			activity.pager.setCurrentItem(checkedId);
		}
	}
}

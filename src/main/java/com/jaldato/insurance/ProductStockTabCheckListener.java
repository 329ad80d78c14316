/*
 * Turns the pager to the checked category and scrolls the tab row; a checked id with no child at
 * that position is ignored.
 */
package com.jaldato.insurance;

import android.widget.RadioGroup;

/**
 * A category tab's id is its page index: checking it turns the pager to that page and scrolls the
 * tab row so the tab stays in view.
 */
final class ProductStockTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ProductStockAcitvity activity;

	ProductStockTabCheckListener(final ProductStockAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getChildAt(checkedId) != null) {
			activity.pager.setCurrentItem(checkedId);
			// Scrolling to the tab's left edge brings it to the start of the horizontal row; the
			// vertical offset stays 0.
			activity.scrollView.smoothScrollTo(group.getChildAt(checkedId).getLeft(), 0);
		}
	}
}

/*
 * When the pager settles on a page, records the index, clicks the matching category tab, shows
 * only that page's sub tab, and has that page's fragment reload for the selected company.
 */
package com.jaldato.insurance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

/**
 * Keeps the category tabs in step with the pager and loads the selected category's products for
 * the selected company.
 */
final class ProductStockPageChangeListener implements ViewPager.OnPageChangeListener {
	final ProductStockAcitvity activity;

	ProductStockPageChangeListener(final ProductStockAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int selPage) {
		activity.index = selPage;
		// The tab is clicked only if one exists at that position, which keeps the tabs in step
		// when the user swipes.
		if (activity.categoryGroup.getChildCount() > selPage) {
			((RadioButton) activity.categoryGroup.getChildAt(selPage)).performClick();
		}
		// Only the sub tab under the selected category shows; it carries the product count.
		for (int i = 0; i < activity.subCategoryGroup.getChildCount(); i++) {
			activity.subCategoryGroup.getChildAt(i).setVisibility(i == selPage ? View.VISIBLE : View.INVISIBLE);
		}
		ProductListFragment2 fragment = activity.fragments.get(selPage);
		// The callback is attached before the reload so the count from this load reaches the sub
		// tab.
		fragment.setCallback(activity.loadedCallback);
		fragment.setSchemeAndReload(activity.selectedCompany, activity);
	}
}

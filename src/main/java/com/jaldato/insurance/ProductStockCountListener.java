/*
 * Receives a product count with a category index and writes the count as the text of the sub tab
 * at that index.
 */
package com.jaldato.insurance;

import android.widget.RadioButton;

/**
 * Shows the number of products loaded for a category on the sub tab of that category.
 */
final class ProductStockCountListener implements ProductsLoadedCallback {
	final ProductStockAcitvity activity;

	ProductStockCountListener(final ProductStockAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProductsLoaded(int count, int productType) {
		// The category index doubles as the child position in subCategoryGroup; when no child
		// exists at that position, the count is dropped.
		if (activity.subCategoryGroup.getChildAt(productType) != null) {
			((RadioButton) activity.subCategoryGroup.getChildAt(productType)).setText(count + "");
		}
	}
}

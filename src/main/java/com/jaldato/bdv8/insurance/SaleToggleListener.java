/*
 * Toggles the stopped flag of the product shown in the popup. It changes the toggle button's text
 * and background, shows or hides the sale badge and the buy button, and saves the flag through
 * DataContainer. It then copies the flag to the selected item and reloads the fragment's list with
 * a new LoadTask.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jaldato.bdv8.R;

final class SaleToggleListener implements View.OnClickListener {
	final InsuranceFragment fragment;
	private final Button button;
	private final ImageView imageView;
	private final Button detailButton;

	SaleToggleListener(InsuranceFragment fragment2, Button button,
			ImageView imageView, Button button2) {
		fragment = fragment2;
		this.button = button;
		this.imageView = imageView;
		detailButton = button2;
	}

	@Override
	public final void onClick(View v) {
		// A stopped value of 0 becomes 1, which hides the badge and shows buy. Any other value
		// becomes 0, which shows the badge and hides buy. This matches the pairing
		// showProductPopup uses when it first draws the popup.
		if (fragment.selectedItem.stopped == 0) {
			button.setText("设为停售");
			imageView.setVisibility(View.GONE);
			button.setBackgroundResource(R.drawable.selector_dismiss);
			fragment.dataContainer.setSaleFlag(fragment.selectedItem.productCode, 1);
			fragment.selectedItem.stopped = 1;
			fragment.loadTask = fragment.new LoadTask();
			fragment.loadTask.execute();
			detailButton.setVisibility(View.VISIBLE);
		} else {
			button.setBackgroundResource(R.drawable.selector_sale);
			button.setText("取消停售");
			imageView.setVisibility(View.VISIBLE);
			fragment.dataContainer.setSaleFlag(fragment.selectedItem.productCode, 0);
			fragment.selectedItem.stopped = 0;
			fragment.loadTask = fragment.new LoadTask();
			fragment.loadTask.execute();
			detailButton.setVisibility(View.GONE);
		}
	}
}

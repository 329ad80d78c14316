/*
 * Toggles the hot flag of the product shown in the popup. It changes the button's background and
 * text, shows or hides the hot badge, and writes the new flag through DataContainer. It also
 * mirrors the flag on the selected item, so that the popup and later clicks see it, and starts a
 * fresh LoadTask so the list shows the change.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jaldato.bdv8.R;

final class HotToggleListener implements View.OnClickListener {
	final InsuranceFragment fragment;
	private final Button button;
	private final ImageView imageView;

	HotToggleListener(InsuranceFragment insuranceFragment, Button button,
			ImageView imageView) {
		fragment = insuranceFragment;
		this.button = button;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View v) {
		// A hot value of 0 means the product is not hot, so a click sets it to 1. Any other value
		// is cleared to 0.
		if (fragment.selectedItem.hot == 0) {
			button.setBackgroundResource(R.drawable.selector_buy);
			button.setText("取消热销");
			imageView.setVisibility(View.VISIBLE);
			fragment.dataContainer.setHotFlag(fragment.selectedItem.productCode, 1);
			fragment.selectedItem.hot = 1;

			this.fragment.loadTask = fragment.new LoadTask();
			fragment.loadTask.execute();
		} else {
			button.setBackgroundResource(R.drawable.ic_hot);
			button.setText("设为热销");
			imageView.setVisibility(View.GONE);
			fragment.dataContainer.setHotFlag(fragment.selectedItem.productCode, 0);
			fragment.selectedItem.hot = 0;
			this.fragment.loadTask = fragment.new LoadTask();
			fragment.loadTask.execute();
		}
	}
}

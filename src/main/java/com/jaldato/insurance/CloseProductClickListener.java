/*
 * Click handler that closes the product screen it was created for by calling finish on that
 * activity.
 */
package com.jaldato.insurance;

import android.view.View;

/**
 * 关闭当前窗口
 * 
 */
final class CloseProductClickListener implements View.OnClickListener {

	final SelectedInsurProductAcitivity activity;

	CloseProductClickListener(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

}

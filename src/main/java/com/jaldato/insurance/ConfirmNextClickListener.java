/*
 * Moves the online insurance flow from step three to step four.
 */
package com.jaldato.insurance;

import android.view.View;

import com.jaldato.bdv8.R;

/**
 * Confirms the order: the payment page is filled and shown.
 */
final class ConfirmNextClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	ConfirmNextClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		// The order is marked confirmed before the payment page is filled. The indicators and
		// pages are then swapped: indicator 3 gets the plain background, indicator 4 becomes
		// active, page 3 hides and page 4 shows.
		act.markOrderConfirmed();
		act.fillPaymentInfo();
		act.stepImage3.setBackgroundResource(R.drawable.insured_indicator_bg);
		act.stepImage4.setBackgroundResource(R.drawable.insured_indicator_active);
		act.stepPage3.setVisibility(View.GONE);
		act.stepPage4.setVisibility(View.VISIBLE);
	}
}

/*
 * Guards the move from step two to step three of the online flow, then confirms the policy and
 * shows the next page.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.R;

/**
 * Leaves the policy step: the premium must have been computed from the product's fee table. The
 * confirmation page is then filled and shown.
 */
final class PolicyNextClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	PolicyNextClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		// When there is no fee table, the click stops here with no change of page.
		if (!act.feeTableExists()) {
			return;
		}
		// A premium of zero or below means none was computed, so the user is asked to complete the
		// form.
		if (act.policyRecord.premium <= 0.0) {
			Toast.makeText(act, "请填写完整信息!", Toast.LENGTH_LONG).show();
			return;
		}
		// Confirmation is marked before the page is filled. Indicator 2 is reset and indicator 3
		// is marked current, not active as on the next step.
		act.markPolicyInfoConfirmed();
		act.fillPolicyConfirmation();
		act.stepImage2.setBackgroundResource(R.drawable.insured_indicator_bg);
		act.stepImage3.setBackgroundResource(R.drawable.insured_indicator_current);
		act.stepPage2.setVisibility(View.GONE);
		act.stepPage3.setVisibility(View.VISIBLE);
	}
}

/*
 * Guards the button that adds a new customer as the insured. The customer creation screen opens
 * only after an applicant is chosen, and its result comes back under request code 2.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.custom.AddCustomerActivity;

final class AddCustomerForInsuredListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	AddCustomerForInsuredListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		if (act.applicantChosen) {
			Intent intent = new Intent(act, AddCustomerActivity.class);
			act.startActivityForResult(intent, 2);
		} else {
			Toast.makeText(act, "请先编辑前两项", Toast.LENGTH_LONG)
					.show();
		}
	}

}

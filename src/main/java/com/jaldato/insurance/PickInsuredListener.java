/*
 * Opens CustomerSigleChoose to pick the insured, with the title "选择被保险人" and a "man" extra of -1.
 * This happens only once an applicant is chosen, and the pick comes back under request code 2.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class PickInsuredListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	PickInsuredListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		if (act.applicantChosen) {
			Intent intent = new Intent(act, CustomerSigleChoose.class);
			intent.putExtra("man", -1);
			intent.putExtra("title", "选择被保险人");
			act.startActivityForResult(intent, 2);
		} else {
			Toast.makeText(act, "请先编辑前两项", Toast.LENGTH_LONG)
					.show();
		}
	}
}

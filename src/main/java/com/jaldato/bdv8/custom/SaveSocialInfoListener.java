/*
 * Writes nameEdit into customer.bank and contactEdit into customer.bankNumber when non-empty,
 * stores the customer through dataContainer.updateCustomer, and returns RESULT_OK with custId
 * under customer_id before finishing.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class SaveSocialInfoListener implements View.OnClickListener {
	//(CustomerSocialInfo)
	final CustomerSocialInfo activity;
	
	SaveSocialInfoListener(final CustomerSocialInfo customerSocialInfo) {
		this.activity = customerSocialInfo;
	}
	
	@Override
	public final void onClick(final View view) {
		final String str1 = this.activity.nameEdit.getEditableText().toString();
		final String str2 = this.activity.contactEdit.getEditableText().toString();
		// Empty fields keep the stored values, so this save never clears them.
		if (!str1.equals("")) {
			this.activity.customer.bank = str1;
		}
		if (!str2.equals("")) {
			this.activity.customer.bankNumber = str2;
		}
		this.activity.dataContainer.updateCustomer(this.activity.customer);
		final Intent setIntent = new Intent();
		setIntent.putExtra("customer_id", this.activity.custId);
		this.activity.setResult(-1, setIntent);
		this.activity.finish();
	}
}

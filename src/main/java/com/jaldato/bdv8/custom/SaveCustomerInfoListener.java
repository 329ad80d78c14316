/*
 * Copies the four edit fields into customerInfo, stores it through dataContainer.updateCustomer,
 * and returns RESULT_OK with customer_id before finishing. Fields map as they stand: nameEdit to
 * identNum, phoneEdit to marital, addressEdit to education, remarkEdit to job.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.util2.IdCardValidator;

final class SaveCustomerInfoListener implements View.OnClickListener {
	//(CustomerPersionInfo)
	final CustomerPersionInfo activity;
	
	SaveCustomerInfoListener(final CustomerPersionInfo customerPersionInfo) {
		this.activity = customerPersionInfo;
	}
	
	@Override
	public final void onClick(final View view) {
		final String str1 = this.activity.nameEdit.getEditableText().toString();
		final String str2 = this.activity.phoneEdit.getEditableText().toString();
		final String str3 = this.activity.addressEdit.getEditableText().toString();
		final String str4 = this.activity.remarkEdit.getEditableText().toString();
		// An empty field keeps the stored value, so a save cannot blank a field.
		if (!str1.equals("")) {
			// An ID card number that fails the check aborts the whole save: nothing is written and
			// the screen stays open.
			if (!IdCardValidator.validate(this.activity.nameEdit)) {
				return;
			}
			// The ID number is stored only after it passes validation.
			this.activity.customerInfo.identNum = str1;
		}
		if (!str2.equals("")) {
			this.activity.customerInfo.marital = str2;
		}
		if (!str3.equals("")) {
			this.activity.customerInfo.education = str3;
		}
		if (!str4.equals("")) {
			this.activity.customerInfo.job = str4;
		}
		this.activity.dataContainer.updateCustomer(this.activity.customerInfo);
		final Intent setIntent = new Intent();
		setIntent.putExtra("customer_id", this.activity.customerId);
		this.activity.setResult(-1, setIntent);
		this.activity.finish();
	}
}

/*
 * Copies the property screen's fields into customerInfo, stores it and returns RESULT_OK with
 * customer_id. propertyNameEdit sets yearIncome and a level derived by
 * CustomerPropertyInfo.getLevel, propertyAddressEdit sets property, propertyAreaEdit sets
 * custType, and propertyValueEdit can override the level.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class SavePropertyInfoListener implements View.OnClickListener {
	//(CustomerPropertyInfo)
	final CustomerPropertyInfo activity;
	
	SavePropertyInfoListener(final CustomerPropertyInfo customerPropertyInfo) {
		this.activity = customerPropertyInfo;
	}
	
	@Override
	public final void onClick(final View view) {
		final String str1 = this.activity.propertyNameEdit.getEditableText().toString();
		final String str2 = this.activity.propertyAddressEdit.getEditableText().toString();
		final String str3 = this.activity.propertyValueEdit.getEditableText().toString();
		final String str4 = this.activity.propertyAreaEdit.getEditableText().toString();
		// Read before the income step overwrites priority; comparing against the derived level
		// instead would let an untouched level field override it.
		final String shownLevel = this.activity.customerInfo.priority;
		if (!str1.equals("")) {
			this.activity.customerInfo.yearIncome = str1;
			this.activity.customerInfo.priority = CustomerPropertyInfo.getLevel(str1);
		}
		if (!str2.equals("")) {
			this.activity.customerInfo.property = str2;
		}
		// The level field shows the stored level; only a level typed over it replaces the derived one.
		if (!str3.equals("") && !str3.equals(shownLevel)) {
			// Example: stored "B", derived "C"; a level field left at "B" keeps "C", while a typed
			// "D" stores "D".
			this.activity.customerInfo.priority = str3;
		}
		if (!str4.equals("")) {
			this.activity.customerInfo.custType = str4;
		}
		this.activity.dataContainer.updateCustomer(this.activity.customerInfo);
		final Intent setIntent = new Intent();
		setIntent.putExtra("customer_id", this.activity.customerId);
		this.activity.setResult(-1, setIntent);
		this.activity.finish();
	}
}

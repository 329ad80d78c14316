/*
 * Saves the customer edited in CustomerBasicInfo once checkInput passes. It copies the name,
 * JidUtils.toPinyin of the name, the birthday text, the computed age and the gender into
 * info.customer. It then inserts or updates the customer and calls saveCustomer. Finally it
 * returns customer_id to the caller and finishes.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.JidUtils;

import java.util.Date;

final class SaveCustomerClickListener implements View.OnClickListener {
	final CustomerBasicInfo info;

	SaveCustomerClickListener(CustomerBasicInfo info) {
		this.info = info;
	}

	public final void onClick(View v) {
		if (!info.checkInput())
			return;
		info.customer.name = info.nameField.getEditableText().toString();
		info.customer.nameSpell = JidUtils.toPinyin(info.customer.name);
		info.customer.birthday = info.birthdayView.getText().toString();
		Date birthDate = DateUtil.parseDate(info.customer.birthday, "yyyy-MM-dd");
		// Age is the years between now and the birthday parsed as yyyy-MM-dd, as returned by
		// DateUtil.yearsBetween.
		info.customer.age = DateUtil.yearsBetween(new Date(), birthDate);
		info.customer.gender = info.gender;
		// adults without category and level get the default ones
		if (info.customer.age >= 18 && info.customer.priority.equals("")
				&& info.customer.custType.equals("")) {
			// Defaults need all three conditions; a customer under 18, or one with either field
			// set, keeps the current values.
			info.customer.priority = "B2";
			info.customer.custType = "3";
		}
		if (info.isNewCustomer) {
			info.customer.createDate = DateUtil.format(new Date());
			// Only this insert path assigns customerId; an update returns the id already held.
			info.customerId = info.dataContainer.insertCustomerAutoId(info.customer);
		} else {
			info.dataContainer.updateCustomer(info.customer);
		}
		info.saveCustomer();
		Intent data = new Intent();
		data.putExtra("customer_id", info.customerId);
		// -1 is Activity.RESULT_OK, so the caller receives the customer_id extra.
		info.setResult(-1, data);
		info.finish();
	}
}
